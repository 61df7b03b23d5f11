/*
 * Shows a book's directory as one flat list: each group gets a header row followed by one row per
 * entry in its data, and one extra row comes after all of them. getGroup, getChild and
 * getBaseItemViewType each walk the groups from the start to map a flat position. Entry clicks go
 * to the IndexedCallback with the flat adapter position.
 */
package com.bravitec.HZQG.adapter

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravitec.HZQG.R
import com.bravitec.HZQG.bean.BookDetail
import com.bravitec.library.adapter.ViewHolder
import com.bravitec.library.util2.callback.IndexedCallback
import com.bravitec.library.widget.LoadMoreRecyclerView

class PicWordDirsRecyclerAdapter(context: Context?, private val listener: IndexedCallback<BookDetail.Books.DataBeanX.DataBean>) : LoadMoreRecyclerView.Adapter<BookDetail.Books.DataBeanX, RecyclerView.ViewHolder>(context) {

    override fun newViewHolder(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return inflateViewHolder(inflater, parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindViewHolder(holder as ViewHolder, position)
    }

    /**
     * Returns a group only at header positions and null for entry rows.
     */
    override fun getItem(position: Int): BookDetail.Books.DataBeanX? {
        return getGroup(position)
    }

    fun inflateViewHolder(inflater: LayoutInflater, parent: ViewGroup?, viewType: Int): ViewHolder {
        return if (viewType == dirType) {
            ViewHolder(inflater.inflate(R.layout.item_pic_word_dir, parent, false))
        } else {
            ViewHolder(inflater.inflate(R.layout.item_pic_word_dir_group, parent, false))
        }
    }

    fun bindViewHolder(holder: ViewHolder, position: Int) {
        if (holder.itemViewType == dirType) {
            val child = getChild(position)
            holder.setText(R.id.tv_title, child!!.title)

            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Read at click time, so it is the row's current flat position, headers
                    // included, not its index inside the group.
                    val adapterPosition = holder.adapterPosition
                    listener.acceptIndexed(adapterPosition, child)
                }
            })
        } else {
            val group = getGroup(position)
            holder.setText(R.id.tv_book_group_name, group!!.title)
        }
    }

    // Flattened positions: each group header is followed by its entries.
    fun getGroup(position: Int): BookDetail.Books.DataBeanX? {
        // Example with groups of 2 and 3 entries: headers sit at 0 and 3, so position 3 returns
        // the second group and position 1 returns null.
        var index = 0
        for (group in data) {
            if (position == index) {
                return group
            }
            index += group.data.size + 1
        }
        return null
    }

    fun getChild(position: Int): BookDetail.Books.DataBeanX.DataBean? {
        var index = 0
        for (group in data) {
            if (position == index) {
                // A header position has no entry. For position 4 in the same example, the first
                // group gives 4 - 1 = 3, not below 2, so index moves to 3; the second gives 4 - 4
                // = 0, its first entry.
                return null
            }
            index++
            val childs = group.data.size
            if (position - index < childs) {
                return group.data.get(position - index)
            }
            index += childs
        }
        return null
    }

    override fun getBaseItemViewType(position: Int): Int {
        var index = 0
        for (group in data) {
            if (position == index) {
                return groupType
            }
            // Any position between headers or past the last header gets the entry type, the extra
            // final row included.
            if (index > position) {
                return dirType
            }
            index += group.data.size + 1
        }
        return dirType
    }

    // One extra row after all groups and their entries.
    override fun getItemCount(): Int {
        // With null data only the extra row counts; with the example groups the count is 1 + 3 + 4
        // = 8.
        return if (data == null) {
            1
        } else {
            var count = 1
            for (group in data) {
                count += group.data.size + 1
            }
            count
        }
    }

    companion object {

        /**
         * The two values must differ, since inflateViewHolder and bindViewHolder pick the layout
         * by comparing against dirType.
         */
        var groupType = 111
        var dirType = 222
    }
}
