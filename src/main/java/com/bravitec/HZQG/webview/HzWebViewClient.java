/*
 * WebView client driven by a WebPageConfig. When an allowed page finishes, it runs the config's
 * script through loadUrl. A load error flags the JS bridge and sends the view to a bundled error
 * page. Each navigation is loaded by hand, with a token header when a user exists and the URL is
 * allowed.
 */
package com.bravitec.HZQG.webview;

import android.webkit.WebView;

import com.bravitec.HZQG.bean.User;
import com.bravitec.HZQG.jsbridge.JsBridge;
import com.bravitec.HZQG.global.AppUrls;
import com.bravitec.HZQG.global.Global;
import com.bravitec.library.view.BaseWebViewClient;

import java.util.HashMap;

public class HzWebViewClient extends BaseWebViewClient {

    private AppUrls.WebPageConfig urlInterceptor;

    private JsBridge jsBridge;

    public void setJsBridge(JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    public HzWebViewClient(AppUrls.WebPageConfig urlInterceptor) {
        this.urlInterceptor = urlInterceptor;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Skipped when no config was given; the script string is passed to loadUrl after the base
        // class has handled the finish.
        if (urlInterceptor != null && urlInterceptor.isAllowed(url)) {
            view.loadUrl(urlInterceptor.getScript());
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // setJsBridge must be called before any load error reaches this point. UrlWhitelist
        // always allows the local error page, so the script is also injected there.
        jsBridge.setGoBackPending(true);
        view.loadUrl("file:///android_asset/h5/error.html");
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        HashMap<String, String> additionalHttpHeaders = new HashMap<>();
        User user = Global.getGlobal().getUser();
        // The token header is added only with a user and an allowed URL; any other URL loads with
        // an empty header map.
        if (user != null && urlInterceptor != null && urlInterceptor.isAllowed(url)) {
            additionalHttpHeaders.put("token", user.getToken());
        }
        view.loadUrl(url, additionalHttpHeaders);

        // After the manual load, the return value is whatever the base class decides.
        return super.shouldOverrideUrlLoading(view, url);
    }
}
