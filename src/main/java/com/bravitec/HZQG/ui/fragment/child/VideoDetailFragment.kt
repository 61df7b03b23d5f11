/*
 * Shows a course video's details: name, learner count, fee label, lecturer avatar, lecturer name
 * and text, and introduction. setDetail stores the data and flags it for binding, and bindViews
 * fills the views only while that flag is set and isNeedLazyLoad() returns true. onRootViewCreated
 * also calls bindViews, so a detail that arrives before the view exists is bound once the root
 * view is ready.
 */
package com.bravitec.HZQG.ui.fragment.child

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bravitec.HZQG.R
import com.bravitec.HZQG.bean.CourseTypes
import com.bravitec.HZQG.bean.CourseVideoDetail
import com.bravitec.HZQG.util.CourseTypeHelper
import com.bravitec.HZQG.util.HtmlUtils
import com.bravitec.library.base.BaseFragment
import com.bravitec.library.glidemodule.GlideAccess
import com.bravitec.library.util.findViewApply

class VideoDetailFragment : BaseFragment() {
    private var detail: CourseVideoDetail? = null
    private var nameView: TextView? = null
    private var numberView: TextView? = null
    private var feeView: TextView? = null
    private var avatarView: ImageView? = null
    private var lecturerNameView: TextView? = null
    private var lecturerDetailView: TextView? = null
    private var introductionView: TextView? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_video_detail, container, false)
    }

    override fun onRootViewCreated() {
        bindViews()
    }

    /**
     * Set by setDetail and cleared after a bind, so each detail is bound at most once and later
     * bindViews calls do nothing until a new detail arrives.
     */
    private var needsBinding: Boolean = false

    fun setDetail(detail: CourseVideoDetail) {
        this.detail = detail
        needsBinding = true
        bindViews()
    }

    private fun bindViews() {
        if (needsBinding && isNeedLazyLoad()) {
            // needsBinding is true only after setDetail has assigned detail, so the !! does not
            // throw here.
            val detail = detail!!
            nameView = findViewApply<TextView>(R.id.tv_video_name, this) {
                text = detail.course.name
            }
            numberView = findViewApply<TextView>(R.id.tv_video_num, this) {
                text = context.getString(R.string.number_of_people_learning, detail.course.number)
            }
            feeView = findViewApply<TextView>(R.id.tv_video_fee, this) {
                // The label comes from the course type resolved from tag, applied to the course
                // string.
                text = CourseTypeHelper.fromType(detail.course.tag).getString(context, R.string.course)
                // Only non-free courses get the accent colour; free ones keep the layout's colour.
                if (detail.course.tag != CourseTypes.FREE.type) {
                    setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                }
            }
            avatarView = findViewApply<ImageView>(R.id.iv_avatar, this) {
                // Loads the lecturer image with a circle crop and shows the empty-head placeholder
                // until it arrives.
                GlideAccess.with(context).load(detail.course.timage).placeholder(R.mipmap.ic_head_empty).circleCrop().into(this)
            }
            lecturerNameView = findViewApply<TextView>(R.id.tv_lecturer_name, this) {
                text = detail.course.tname
            }
            lecturerDetailView = findViewApply<TextView>(R.id.tv_lecturer_detail, this) {
                // The lecturer text arrives as HTML, so its tags are stripped and the TextView
                // shows plain text.
                text = HtmlUtils.stripTags(detail.course.tcontent)
            }
            introductionView = findViewApply<TextView>(R.id.tv_course_introduction, this) {
                text = detail.course.content
            }
            needsBinding = false
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
