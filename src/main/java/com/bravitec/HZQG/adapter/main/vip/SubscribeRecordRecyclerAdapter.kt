/*
 * Lists subscription records in a load-more list, one row per record with mentor name, meal,
 * consult time and status. The base adapter supplies the items and paging.
 */
package com.bravitec.HZQG.adapter.main.vip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravitec.HZQG.R
import com.bravitec.HZQG.bean.SubscribeRecord
import com.bravitec.library.adapter.LoadMoreRecyclerViewAdapter
import com.bravitec.library.adapter.ViewHolder

class SubscribeRecordRecyclerAdapter(context: Context?) : LoadMoreRecyclerViewAdapter<SubscribeRecord>(context) {

    override fun createItemView(inflater: LayoutInflater, group: ViewGroup?, position: Int): View {
        return inflater.inflate(R.layout.item_subscribe_record, group, false)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val record = getItem(position)
        holder.setText(R.id.tv_mentor_name, record.art_name)
        // The meal and creation time reuse the consult label formats; the status text is shown as
        // stored.
        holder.setText(R.id.tv_meal_name, context.getString(R.string.consult_meal_label, record.combo))
        holder.setText(R.id.tv_consult_time, context.getString(R.string.consult_time_label, record.created_at))
        holder.setText(R.id.tv_record_status, record.current_statu)
    }
}
