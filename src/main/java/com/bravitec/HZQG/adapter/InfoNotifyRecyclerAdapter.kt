/*
 * Adapter whose rows bind no item data: each row only gets a click handler on its action icon that
 * pops up R.menu.menu_info_actions next to the icon.
 */
package com.bravitec.HZQG.adapter

import android.content.Context
import android.support.v7.view.menu.MenuBuilder
import android.support.v7.view.menu.MenuPopupHelper
import android.support.v7.widget.PopupMenu
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravitec.HZQG.R
import com.bravitec.library.adapter.CommonRecyclerViewAdapter
import com.bravitec.library.adapter.ViewHolder
import com.bravitec.library.util2.DisplayUtils

class InfoNotifyRecyclerAdapter(context: Context) : CommonRecyclerViewAdapter<Any>(context) {
    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.setOnClickListener(R.id.iv_info_action, object : View.OnClickListener {
            override fun onClick(v: View) {
                // The PopupMenu only inflates the menu and is never shown itself; MenuPopupHelper
                // displays its MenuBuilder instead, so the popup can be shifted 2 px left and 108
                // dp, converted to pixels, up from the icon.
                val popupMenu = PopupMenu(context, v)
                popupMenu.inflate(R.menu.menu_info_actions)
                MenuPopupHelper(context, popupMenu.menu as MenuBuilder, v).apply { gravity = Gravity.NO_GRAVITY }
                        .show(-2, -DisplayUtils.dpToPx(context, 108f))
            }
        })
    }

    override fun createItemView(inflater: LayoutInflater, parent: ViewGroup?, itemViewType: Int): View {
        return inflater.inflate(R.layout.item_info_notify, parent, false)
    }

    /**
     * Fixed count of 20 handed to the base adapter's default-count hook.
     */
    override fun getDefaultCount(): Int {
        return 20
    }
}
