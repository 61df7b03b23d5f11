// Stand-in for AgentWeb 1.x's ChromeClientCallbackManager (not served by any registry): holds the title callback that AgentWeb's WebChromeClient passes page titles on to.
package com.just.library;

import android.webkit.WebView;

public class ChromeClientCallbackManager {

    private ReceivedTitleCallback receivedTitleCallback;

    void setReceivedTitleCallback(ReceivedTitleCallback callback) {
        this.receivedTitleCallback = callback;
    }

    void onReceivedTitle(WebView view, String title) {
        if (receivedTitleCallback != null) {
            receivedTitleCallback.onReceivedTitle(view, title);
        }
    }

    public interface ReceivedTitleCallback {
        void onReceivedTitle(WebView view, String title);
    }
}
