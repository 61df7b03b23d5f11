/*
 * Load-more list adapter that shows one subscription record per row. Each row is inflated from
 * item_subscribe_score_record. It is filled with the combo name, the start-to-end time, the art
 * name, a star score and the tutor title.
 */
package com.bravitec.HZQG.adapter.pager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravitec.HZQG.R
import com.bravitec.HZQG.bean.SubscribeRecord
import com.bravitec.library.adapter.LoadMoreRecyclerViewAdapter
import com.bravitec.library.adapter.ViewHolder
import com.bravitec.library.widget.RatingBar

//描述:我预约的核心的适配器

class SubscribedRecordRecyclerAdapter(context: Context) : LoadMoreRecyclerViewAdapter<SubscribeRecord>(context) {

    override fun createItemView(inflater: LayoutInflater, parent: ViewGroup?, viewType: Int): View {
        return inflater.inflate(R.layout.item_subscribe_score_record,parent,false)
    }

    override fun bindItemView(holder: ViewHolder, position: Int) {
        val subscribeRecord = getItem(position)
        holder.apply {
            setText(R.id.subscribe_consultation_meal,getContext().getString(R.string.consult_meal_label,subscribeRecord.combo_name))
            // The end time drops its first 11 characters. For example, a 19-character end_time
            // keeps only its last 8. An end_time shorter than 11 characters throws.
            setText(R.id.subscribe_consultation_time,getContext().getString(R.string.consult_time_label,subscribeRecord.start_time+"--"+subscribeRecord.end_time.substring(11,subscribeRecord.end_time.length)))
            setText(R.id.subscribe_time_name,subscribeRecord.art_name)
            // The score is passed unchanged to the custom RatingBar's setStar.
            findViewAs(R.id.subscribe_time_ratingbar,RatingBar::class.java).setStar(subscribeRecord.score)
            setText(R.id.subscribe_time_introduce,subscribeRecord.tutor.tutor_title)
        }
    }
}
