/*
 * Shows one practice course passed in the intent under "extra_libs_detail", rendering its title
 * and content as HTML.
 */
package com.bravitec.HZQG.ui

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.widget.TextView
import com.bravitec.HZQG.R
import com.bravitec.HZQG.bean.PracticeCourse
import com.bravitec.HZQG.util.HtmlUtils
import com.bravitec.library.base.BaseActivity
import com.bravitec.library.util.requireView

class LibsDetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_libs_detail)

        ToolbarHelper.bindToolbar(R.id.toolbar, this)
        val libs = intent.getParcelableExtra<PracticeCourse>("extra_libs_detail")
        // TextUtils.isEmpty treats null and "" alike, so in either case the title is derived from
        // the content by HtmlUtils.truncateSummary.
        if (TextUtils.isEmpty(libs.title)) {
            libs.title = HtmlUtils.truncateSummary(libs.content)
        }

        (requireView(R.id.tv_libs_detail_title, this) as TextView).text = Html.fromHtml(libs.title)
        (requireView(R.id.tv_libs_detail_content, this) as TextView).text = Html.fromHtml(libs.content)
    }
}
