/*
 * Load-more adapter for practice entries: each row shows the entry's content as plain text and its
 * view count, and a click passes the whole entry as a Parcelable to LibsDetailActivity. Binding
 * rewrites the entry in place, so the object in the data list changes on its first bind. The
 * Counter field works as in the other list adapters.
 */
package com.bravitec.HZQG.adapter

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bravitec.HZQG.R
import com.bravitec.HZQG.counter.Counter
import com.bravitec.HZQG.counter.CounterListener
import com.bravitec.HZQG.bean.PracticeCourse
import com.bravitec.HZQG.ui.LibsDetailActivity
import com.bravitec.HZQG.util.ActivityNavigator
import com.bravitec.HZQG.util.HtmlUtils
import com.bravitec.library.adapter.LoadMoreRecyclerViewAdapter
import com.bravitec.library.adapter.ViewHolder

class LibsClassifyRecyclerViewAdapter(context: Context) : LoadMoreRecyclerViewAdapter<PracticeCourse>(context), CounterListener {
    private var counter: Counter? = null

    override fun isReady(): Boolean {
        return counter == null
    }

    override fun onCounterChanged(counter: Counter?) {
        this.counter = counter
    }

    val loader: Counter
        get() = counter!!

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Tags are stripped once; taskOutHtml marks the item so a rebind after recycling does not
        // strip the already plain text again.
        if (!item.isTaskOutHtml) {
            item.content=HtmlUtils.stripTags(item.content)
            item.taskOutHtml()
        }

        viewHolder.findViewAs(R.id.activity_libs_list_item_tv, TextView::class.java).text = item.content
        // Concatenating with a string passes text, not an int that setText would take as a string
        // resource id.
        viewHolder.setText(R.id.activity_libs_list_item_looknum, "" + item.number)

        // An empty title is filled from the stripped content; the row never shows it, but it
        // travels in the parcel to the detail screen.
        if (TextUtils.isEmpty(item.title)) {
            item.title = HtmlUtils.truncateSummary(item.content)
        }

        viewHolder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val extras = Bundle()
                extras.putParcelable("extra_libs_detail", item)
                ActivityNavigator.startActivity(context, LibsDetailActivity::class.java, extras)
            }
        })
    }

    override fun createItemView(inflater: LayoutInflater, parent: ViewGroup?, itemViewType: Int): View {
        return inflater.inflate(R.layout.item_practice, parent, false)
    }
}
