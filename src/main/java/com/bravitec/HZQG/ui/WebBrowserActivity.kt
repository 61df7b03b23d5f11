/*
 * Opens a URL in an AgentWeb view, optionally with scripts to inject, and adds a JavaScript
 * bridge, a download handler and a sync menu action. The intent supplies the URL, the
 * inject-script config and a list of tab URLs. When the host matches the vendor host, token
 * cookies are synced before loading. Lifecycle and activity results are forwarded to AgentWeb.
 * Back navigation steps through web history unless the current page passes the tab URL whitelist.
 */
package com.bravitec.HZQG.ui

import com.bravitec.HZQG.global.ServerRoots
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.webkit.WebView
import com.bravitec.HZQG.R
import com.bravitec.HZQG.download.DownloadHandler
import com.bravitec.HZQG.global.AppUrls
import com.bravitec.HZQG.global.Global
import com.bravitec.HZQG.jsbridge.JsBridge
import com.bravitec.HZQG.util.UrlWhitelist
import com.bravitec.HZQG.webview.HzWebViewClient
import com.bravitec.library.base.BaseActivity
import com.bravitec.library.util.requireView
import com.just.library.AgentWeb
import com.just.library.ChromeClientCallbackManager

class WebBrowserActivity : BaseActivity() {

    private var agentWeb: AgentWeb? = null
    private var jsBridge: JsBridge? = null
    private var tabUrls: List<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webbrowser)
        ToolbarUtils.setupToolbar(R.id.toolbar, this)

        val url = intent.getStringExtra("extra_url")
        val scripts = intent.getParcelableExtra<AppUrls.WebPageConfig>("extra_inject_script")
        tabUrls = intent.getStringArrayListExtra("extra_tab_urls")
        val host = Uri.parse(url).host
        // Only pages on the vendor host get the token's cookies, and they are synced before
        // go(url) starts the load.
        if (host == ServerRoots.vendorHost()) {
            Global.global.token?.syncCookies(applicationContext)
        }

        val client = HzWebViewClient(scripts)
        // The web view goes into ll_parent at full size, and page titles become the activity
        // title.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(requireView<ViewGroup>(R.id.ll_parent, this), ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            .useDefaultIndicator()
            .defaultProgressBarColor()
            .setReceivedTitleCallback(object : ChromeClientCallbackManager.ReceivedTitleCallback {
                override fun onReceivedTitle(view: WebView?, title: String?) {
                    setTitle(title)
                }
            })
            .setWebViewClient(client)
            .createAgentWeb()
            .ready()
            .go(url)

        // Built after the AgentWeb exists because the bridge takes it, then shared with the client
        // so injected pages can reach it.
        jsBridge = JsBridge(this, agentWeb!!)
        client.setJsBridge(jsBridge)

        val web = agentWeb!!.webCreator.get()
        // Registered under the bridge's own interface name, after go(url) has already been called.
        web.addJavascriptInterface(jsBridge!!, JsBridge.getInterfaceName())
        web.setDownloadListener(DownloadHandler(this))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_sync, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            R.id.action_sync -> {
                // The sync menu action reloads through the bridge rather than through the web view
                // directly.
                jsBridge!!.reload()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        agentWeb?.webLifeCycle?.onResume()
    }

    override fun onPause() {
        super.onPause()
        agentWeb?.webLifeCycle?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        agentWeb?.webLifeCycle?.onDestroy()
    }

    override fun onBackPressed() {
        val web = agentWeb!!
        // back() returns false when there is no history, so the activity closes; it also closes
        // when the current URL passes the whitelist check against the tab URLs, even after a
        // history step.
        if (!web.back() || UrlWhitelist.isAllowed(tabUrls, web.webCreator.get().url)) {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results from file choosers opened by the page go back to AgentWeb so pending uploads can
        // complete.
        agentWeb?.uploadFileResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
