package com.bravitec.HZQG.ui

import android.os.Bundle
import android.widget.TextView
import com.bravitec.HZQG.R
import com.bravitec.library.base.BaseActivity

/**
 * 关于界面：显示应用名称和版本
 */
class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        findViewById<TextView>(R.id.tv_app_name).text = getString(R.string.app_name)
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        findViewById<TextView>(R.id.tv_version).text = getString(R.string.about_version, versionName)

        ToolbarUtils.setupBackToolbar(R.id.toolbar, this)
    }
}
