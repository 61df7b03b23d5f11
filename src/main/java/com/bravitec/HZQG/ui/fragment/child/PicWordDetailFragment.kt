/*
 * Fills the summary text, the lecturer avatar, the lecturer name and the lecturer detail from a
 * BookDetail's top category. setBookDetail stores the data and marks an update as pending.
 * updateViews applies it only while the base's isNeedLazyLoad is true, and onRootViewCreated
 * retries it, so data given before the views exist is applied once they do.
 */
package com.bravitec.HZQG.ui.fragment.child

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bravitec.HZQG.R
import com.bravitec.HZQG.bean.BookDetail
import com.bravitec.library.base.BaseFragment
import com.bravitec.library.glidemodule.GlideAccess
import com.bravitec.library.util.setText
import com.bravitec.library.util.setupView

class PicWordDetailFragment : BaseFragment() {
    private var bookDetail: BookDetail? = null
    /**
     * Stays true until a bookDetail has been written to the views, so one setBookDetail call leads
     * to exactly one refresh.
     */
    private var updatePending = false

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_child_pic_word_detail, container, false)
    }

    override fun onRootViewCreated() {
        updateViews()
    }

    fun setBookDetail(bookDetail: BookDetail) {
        this.bookDetail = bookDetail
        updatePending = true
        updateViews()
    }

    private fun updateViews() {
        // Because updatePending is checked first, the bookDetail!! below only runs after
        // setBookDetail has stored a value.
        if (updatePending && isNeedLazyLoad) {
            val topCategory = bookDetail!!.top_category
            setText(R.id.tv_course_introduction, this, topCategory.summary)
            setupView<ImageView>(
                R.id.iv_avatar, this
            ) {
                GlideAccess.with(this.context).load(
                    topCategory.timage
                ).placeholder(R.mipmap.ic_head_empty)
                    .circleCrop().into(this)
            }
            setText(R.id.tv_lecturer_name, this, topCategory.tname)
            setText(R.id.tv_lecturer_detail, this, topCategory.tsummary)
            // Cleared last, so a later setBookDetail triggers the next refresh.
            updatePending = false
        }
    }
}
