/*
 * Load-more adapter for mentors: each row shows avatar, name, details and a star rating, and its
 * clickable parts report back through the TwoArgCallback given to the constructor with an action
 * code and the row's mentor. The avatar and the info label both send firstType, the class-table
 * button sends secondType and the subscribe button thirdType. As in the other list adapters,
 * onCounterChanged sets the Counter field, isReady is true only while it is null and loader throws
 * without one.
 */
package com.bravitec.HZQG.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravitec.HZQG.R
import com.bravitec.HZQG.counter.Counter
import com.bravitec.HZQG.counter.CounterListener
import com.bravitec.HZQG.bean.dirty.Mentor
import com.bravitec.library.adapter.LoadMoreRecyclerViewAdapter
import com.bravitec.library.adapter.ViewHolder
import com.bravitec.library.util2.callback.Callbacks
import com.bravitec.library.widget.RatingBar

/**
 * text：导师列表适配器
 */
class MentorRecyclerAdapter(context: Context, private val itemClickListener: Callbacks.TwoArgCallback<Int, Mentor.MentorMap.MentorItem>) : LoadMoreRecyclerViewAdapter<Mentor.MentorMap.MentorItem>(context), CounterListener {

    private var counter: Counter? = null

    fun getItemClickListener(): Callbacks.TwoArgCallback<Int, Mentor.MentorMap.MentorItem> {
        return itemClickListener
    }

    val loader: Counter
        get() = counter!!

    override fun onCounterChanged(counter: Counter?) {
        this.counter = counter
    }

    override fun isReady(): Boolean {
        return counter == null
    }

    override fun createItemView(inflater: LayoutInflater, parent: ViewGroup, itemViewType: Int): View {
        return inflater.inflate(R.layout.item_subscribe_mentor, parent, false)
    }

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {

        val mentor = getItem(position)

        viewHolder.loadImage(R.id.iv_avatar, mentor.tutor_img)
        viewHolder.setText(R.id.tv_mentor_name, mentor.realname)
        viewHolder.setText(R.id.tv_mentor_info, mentor.tutor_detail)
        val ratingBar = viewHolder.findViewAs(R.id.subscribe_time_ratingbar, RatingBar::class.java)
        ratingBar.setStar(mentor.user_call_score)

        viewHolder.setOnClickListener(R.id.iv_avatar, object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The mentor is captured when the row is bound; listeners are replaced on each
                // bind, so a recycled row reports the mentor it currently shows.
                itemClickListener.accept(firstType, mentor)
            }
        })
        viewHolder.setOnClickListener(R.id.tv_tutor_info_label, object : View.OnClickListener {
            override fun onClick(v: View?) {
                itemClickListener.accept(firstType, mentor)
            }
        })

        viewHolder.setOnClickListener(R.id.btn_see_the_class_table, object : View.OnClickListener {
            override fun onClick(v: View?) {
                itemClickListener.accept(secondType, mentor)
            }
        })

        viewHolder.setOnClickListener(R.id.btn_sub_mentor, object : View.OnClickListener {
            override fun onClick(v: View?) {
                itemClickListener.accept(thirdType, mentor)
            }
        })
    }

    /**
     * These codes are mutable and shared by every instance; changing one changes what all adapters
     * send, so callers should compare against these same fields.
     */
    companion object {
        var firstType = 1
        var secondType = 2
        var thirdType = 3
    }

}
