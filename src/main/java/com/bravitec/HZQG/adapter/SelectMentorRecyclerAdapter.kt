/*
 * Lists mentors to choose from, one row per mentor with avatar, name, detail text and star rating.
 * Tapping the avatar opens MentorInfoDialogFragment for that mentor. Tapping the subscribe button
 * hands the row's position and mentor to itemClickListener, which decides what choosing a mentor
 * means.
 */
package com.bravitec.HZQG.adapter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravitec.HZQG.R
import com.bravitec.HZQG.bean.dirty.Mentor
import com.bravitec.HZQG.ui.dialogfragment.MentorInfoDialogFragment
import com.bravitec.library.adapter.CommonRecyclerViewAdapter
import com.bravitec.library.adapter.ViewHolder
import com.bravitec.library.base.BaseActivity
import com.bravitec.library.util2.callback.IndexedCallback
import com.bravitec.library.widget.RatingBar

class SelectMentorRecyclerAdapter(context: Context,data: List<Mentor.MentorMap.MentorItem>,onItemClickListener: IndexedCallback<Mentor.MentorMap.MentorItem>) : CommonRecyclerViewAdapter<Mentor.MentorMap.MentorItem>(context, data) {

    /**
     * Kept as a property so the click lambdas in bindView can reach the constructor callback.
     */
    val itemClickListener=onItemClickListener

    override fun createItemView(inflater: LayoutInflater, group: ViewGroup?, viewType: Int): View {
        val view=inflater.inflate(R.layout.item_select_mentor,group,false)
        return view
    }

    override fun bindView(holder: ViewHolder, position: Int) {
        val item=getItem(position)
        holder.loadImage(R.id.iv_avatar,item.tutor_img)
        holder.setText(R.id.tv_mentor_name, item.realname)
        holder.setText(R.id.tv_mentor_info,item.tutor_detail)
        holder.findViewAs(R.id.subscribe_time_ratingbar,RatingBar::class.java).setStar(item.user_call_score)
        // The cast requires context to be a BaseActivity. Any other context throws
        // ClassCastException when the avatar is tapped.
        holder.setOnClickListener(R.id.iv_avatar, View.OnClickListener {
            MentorInfoDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("extra_mentor_info", item)
                }
            }.show((context as BaseActivity).supportFragmentManager, null)
        })
        holder.setOnClickListener(R.id.btn_sub_mentor, View.OnClickListener {
            // adapterPosition is read at click time rather than taken from the bound position, so
            // it reflects later inserts or moves; it is RecyclerView.NO_POSITION (-1) if the row
            // no longer belongs to the adapter.
            itemClickListener.acceptIndexed(holder.adapterPosition,item)
        })
    }
}
