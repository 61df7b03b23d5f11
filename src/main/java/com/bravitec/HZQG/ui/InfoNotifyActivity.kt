/*
 * Shows info notifications in a RecyclerView: after layout and toolbar setup it creates
 * InfoNotifyRecyclerAdapter, lets UiUtils.setupRecycler configure the list, then attaches the
 * adapter.
 */
package com.bravitec.HZQG.ui

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import com.bravitec.HZQG.R
import com.bravitec.HZQG.adapter.InfoNotifyRecyclerAdapter
import com.bravitec.library.base.BaseActivity
import com.bravitec.library.util.findView

class InfoNotifyActivity : BaseActivity() {
    private lateinit var recyclerAdapter: InfoNotifyRecyclerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info_notify)
        ToolbarUtils.setupToolbar(R.id.toolbar, this)
        recyclerAdapter = InfoNotifyRecyclerAdapter(this)
        // Inside this block the RecyclerView is the receiver, so adapter refers to the list's
        // property and is set after setupRecycler runs.
        findView<RecyclerView>(R.id.rv_info_notify, this) {
            UiUtils.setupRecycler(this)
            adapter = recyclerAdapter
        }

    }
}
