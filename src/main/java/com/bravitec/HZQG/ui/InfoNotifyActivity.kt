package com.bravitec.HZQG.ui

import android.os.Bundle
import com.bravitec.HZQG.R
import com.bravitec.HZQG.adapter.InfoNotifyRecyclerAdapter
import com.bravitec.library.base.BaseActivity

class InfoNotifyActivity : BaseActivity() {
    private lateinit var recyclerAdapter: InfoNotifyRecyclerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_info_notify)
        // The toolbar is looked up in the layout, so this must follow `setContentView`.
        ToolbarUtils.setupToolbar(R.id.toolbar, this)
        recyclerAdapter = InfoNotifyRecyclerAdapter(this)

    }
}
