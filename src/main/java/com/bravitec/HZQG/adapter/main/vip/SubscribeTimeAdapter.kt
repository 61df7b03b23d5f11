/*
 * Lays out one row per date, each with a grid of radio buttons for that date's times, leaving out
 * times listed in availableTimes. A tap stores the chosen date, time, row and column, sends "date
 * time" to checkListener, and refreshes the old and new rows. Each rebind rebuilds the grid and
 * rechecks only the button at the stored row and column, which keeps one choice across rows.
 */
package com.bravitec.HZQG.adapter.main.vip

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.GridLayout
import android.widget.RadioButton
import com.bravitec.HZQG.R
import com.bravitec.library.adapter.CommonRecyclerViewAdapter
import com.bravitec.library.adapter.ViewHolder
import com.bravitec.library.util2.callback.StringCallback

class SubscribeTimeAdapter(context: Context, val checkListener: StringCallback) : CommonRecyclerViewAdapter<Map.Entry<String, Array<String>>>(context) {
    /**
     * Per-date times that get no button; filled through setBooked.
     */
    var availableTimes: Map<String, Array<String>>? = null
    private var selectedDate: String? = null
    private var selectedTime: String? = null
    /**
     * Row and column of the checked button, or -1 before any choice.
     */
    private var selectedRow = -1
    private var selectedColumn = -1

    /**
     * The times already booked on each date; they get no button.
     */
    fun setBooked(booked: Map<String, Array<String>>?) {
        availableTimes = booked
    }

    /**
     * The rows to show: each entry is a date with its times.
     */
    @Suppress("UNCHECKED_CAST")
    fun setAvailableTimes(times: List<Map.Entry<*, *>>) {
        // This cast is not checked at runtime, so an element of the wrong type fails only when its
        // row is bound.
        setData(times as List<Map.Entry<String, Array<String>>>)
    }

    override fun createItemView(inflater: LayoutInflater, group: ViewGroup?, position: Int): View {
        return inflater.inflate(R.layout.item_subscribe_time_ry, group, false)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val entry = getItem(position)
        val timeGrid = holder.findViewAs(R.id.subscribe_time_grid, GridLayout::class.java)
        val inflater = LayoutInflater.from(context)

        val date = entry.key
        val times = entry.value
        val datedTimes = if (availableTimes != null) availableTimes!![date] else null
        // The grid view is reused between binds, so old buttons are removed before new ones are
        // added.
        timeGrid.removeAllViews()
        val checked = CompoundButton.OnCheckedChangeListener { buttonView, _ ->
            selectedTime = buttonView.text.toString()
            selectedDate = "$date $selectedTime"
            // The tag is the index in the full times array, matching the check made during
            // binding.
            selectedColumn = buttonView.tag as Int
            val last = selectedRow
            selectedRow = holder.adapterPosition
            checkListener.accept(selectedDate!!)
            // refresh the previously selected row and the newly selected one
            if (last != -1) {
                notifyItemChanged(last)
            }
            notifyItemChanged(selectedRow)
        }
        // With times 09:00, 10:00, 11:00 and 10:00 booked, buttons are made for indexes 0 and 2
        // with tags 0 and 2.
        for (index in 0 until times.size) {
            val time = times[index]
            // times listed in the map for this date get no button
            if (datedTimes == null || !datedTimes.contains(time)) {
                val radioButton = inflater.inflate(R.layout.item_sub_time, timeGrid, false) as RadioButton
                if (selectedRow == position && selectedColumn == index) {
                    radioButton.isChecked = true
                }
                // The listener is attached after isChecked is set, so restoring the check does not
                // fire a new selection.
                radioButton.setOnCheckedChangeListener(checked)
                radioButton.tag = index
                radioButton.text = time
                timeGrid.addView(radioButton)
            }
        }
        holder.setText(R.id.subscribe_time_date, date)
    }
}
