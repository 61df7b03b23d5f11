/*
 * Lists one row per date, each holding its time slots as text views in a GridLayout; slots that
 * the unavailableTimes map lists for that date are disabled.
 */
package com.bravitec.HZQG.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.TextView
import com.bravitec.HZQG.R
import com.bravitec.library.adapter.CommonRecyclerViewAdapter
import com.bravitec.library.adapter.ViewHolder

/**
 * text：选择时间
 */
class MentorClassTimeRecyclerAdapter(context: Context,
                                     private var unavailableTimes: Map<String, Array<String>>?,
                                     data: List<Map.Entry<String, Array<String>>>) : CommonRecyclerViewAdapter<Map.Entry<String, Array<String>>>(context, data) {

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = getItem(position)
        val date = item.key
        val times = item.value
        viewHolder.setText(R.id.tv_mentor_date, date)
        val gridLayout = viewHolder.findViewAs(R.id.gl_class_time, GridLayout::class.java)
        val unavailableTimesSet = unavailableTimes?.get(date)
        // A recycled row still holds the previous date's slot views, so they are cleared before
        // the new ones are added.
        gridLayout.removeAllViews()
        val inflater = LayoutInflater.from(context)
        for (time in times) {
            val tv = inflater.inflate(R.layout.item_dialog_class_time_textview, gridLayout, false) as TextView
            tv.text = time
            // Comparing with true covers a null map and a date with no entry, leaving the slot
            // enabled; with "09:00" listed for a date whose times are 09:00 and 10:00, only 09:00
            // is disabled.
            if (unavailableTimesSet?.contains(time) == true) {
                tv.isEnabled = false
            }
            gridLayout.addView(tv)
        }
    }

    override fun createItemView(inflater: LayoutInflater, parent: ViewGroup?, itemViewType: Int): View {
        return inflater.inflate(R.layout.item_dialog_class_time, parent, false)
    }

}
