/*
 * Load-more adapter for books: each row shows a name, a fee label chosen from the book's tag, a
 * learner count and an image, and a click opens the book through PicWordItemClickListener. The
 * Counter field behaves as in the other list adapters: isReady holds only while it is null and
 * loader throws without one.
 */
package com.bravitec.HZQG.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravitec.HZQG.R
import com.bravitec.HZQG.counter.Counter
import com.bravitec.HZQG.counter.CounterListener
import com.bravitec.HZQG.bean.CourseTypes
import com.bravitec.HZQG.bean.StudyBook
import com.bravitec.HZQG.util.CourseTypeHelper
import com.bravitec.library.adapter.LoadMoreRecyclerViewAdapter
import com.bravitec.library.adapter.ViewHolder

class PicWordClassifyRecyclerAdapter(context: Context) : LoadMoreRecyclerViewAdapter<StudyBook.Books.Book>(context), CounterListener {
    private var counter: Counter? = null

    val loader: Counter
        get() = counter!!

    override fun onCounterChanged(counter: Counter?) {
        this.counter = counter
    }

    override fun isReady(): Boolean {
        return counter == null
    }

    override fun createItemView(inflater: LayoutInflater?, parent: ViewGroup?, itemViewType: Int): View {
        return inflater!!.inflate(R.layout.item_pic_word_wide, parent, false)
    }

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = getItem(position)

        viewHolder.setText(R.id.home_listview_item_title, item.name)
        // CourseTypeHelper maps the tag to a course type whose string becomes the fee label.
        viewHolder.setText(R.id.home_listview_item_fee, CourseTypeHelper.fromType(item.tag).getString(context))
        // Both branches set a background, so a recycled row never keeps the previous book's
        // colour; only the FREE type gets the gray one.
        if (item.tag == CourseTypes.FREE.type) {
            viewHolder.findView(R.id.home_listview_item_fee).setBackgroundResource(R.color.colorGrayText)
        } else {
            viewHolder.findView(R.id.home_listview_item_fee).setBackgroundResource(R.color.colorAccent)
        }
        viewHolder.setText(R.id.home_listview_item_readnum, context.getString(R.string.number_of_people_learning, item.number))
        viewHolder.loadImage(R.id.home_listview_item_img, item.image)

        viewHolder.itemView.setOnClickListener(PicWordItemClickListener(context, item, viewHolder))
    }
}
