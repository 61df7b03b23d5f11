/*
 * Binds homework records into rows showing the combo name, the check time and a work note. Each
 * bind reads one record by position and writes three text views.
 */
package com.bravitec.HZQG.adapter.main.vip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravitec.HZQG.R
import com.bravitec.HZQG.bean.dirty.HomeworkRecord
import com.bravitec.library.adapter.CommonRecyclerViewAdapter
import com.bravitec.library.adapter.ViewHolder

class HomeworkRecordAdapter(context: Context) : CommonRecyclerViewAdapter<HomeworkRecord>(context) {
    override fun createItemView(inflater: LayoutInflater, group: ViewGroup?, position: Int): View {
        return inflater.inflate(R.layout.item_subscribe_homework_record, group, false)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val record = getItem(position)
        // The combo name and start time are formatted into the shared consult label strings.
        holder.setText(R.id.tv_subscribe_homework_record_meal, context.getString(R.string.consult_meal_label, record.comboName))
        holder.setText(R.id.tv_subscribe_homework_record_checktime, context.getString(R.string.consult_time_label, record.start_time))
        // The work text comes from note.get(2), not from a field of its own.
        holder.setText(R.id.tv_subscribe_homework_record_work, record.note.get(2))
    }
}
