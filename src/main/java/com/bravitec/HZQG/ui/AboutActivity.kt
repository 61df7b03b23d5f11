/*
 * Shows the app name and the installed version under a toolbar with a back button.
 */
package com.bravitec.HZQG.ui

import android.os.Bundle
import android.widget.TextView
import com.bravitec.HZQG.R
import com.bravitec.library.base.BaseActivity
import com.bravitec.library.util.findView

/**
 * 关于界面：显示应用名称和版本
 */
class AboutActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        findView<TextView>(R.id.tv_app_name, this).text = getString(R.string.app_name)
        // Read from the package manager at runtime for this app's own package, so the text matches
        // the build that is installed.
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        findView<TextView>(R.id.tv_version, this).text = getString(R.string.about_version, versionName)

        ToolbarUtils.setupBackToolbar(R.id.toolbar, this)
    }
}
