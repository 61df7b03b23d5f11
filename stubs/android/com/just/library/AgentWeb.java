// Stand-in for AgentWeb 1.x's AgentWeb (com.just.library, not served by any registry): a small wrapper around a plain android.webkit.WebView placed in the given parent.
package com.just.library;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgentWeb {

    private static final int REQUEST_CODE_FILE_CHOOSER = 596;
    private static final int DEFAULT_INDICATOR_COLOR = Color.parseColor("#1aad19");

    private final Activity activity;
    private final Fragment fragment;
    private final FrameLayout container;
    private final WebView webView;
    private ValueCallback<Uri[]> pendingFileCallback;

    private final WebCreator webCreator = new WebCreator();
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();
    private final JsEntraceAccess jsEntraceAccess = new JsEntraceAccess();

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity, null);
    }

    public static AgentBuilder with(Fragment fragment) {
        return new AgentBuilder(fragment.getActivity(), fragment);
    }

    private AgentWeb(AgentBuilder builder) {
        this.activity = builder.activity;
        this.fragment = builder.fragment;
        Context context = activity;
        container = new FrameLayout(context);
        webView = new WebView(context);
        container.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ProgressBar indicator = null;
        if (builder.indicatorEnabled) {
            // The indicator is a platform horizontal ProgressBar, shown only while progress is
            // below 100; AgentWeb draws its own animated line instead.
            indicator = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            indicator.setMax(100);
            indicator.setProgressTintList(ColorStateList.valueOf(builder.indicatorColor));
            int height = Math.round(3 * context.getResources().getDisplayMetrics().density);
            container.addView(indicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        }
        final ProgressBar progress = indicator;
        final ChromeClientCallbackManager callbackManager = builder.callbackManager;

        webView.setWebViewClient(builder.webViewClient != null ? builder.webViewClient : new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (progress != null) {
                    progress.setProgress(newProgress);
                    progress.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                callbackManager.onReceivedTitle(view, title);
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                return chooseFiles(filePathCallback, fileChooserParams);
            }
        });

        builder.parent.addView(container, builder.layoutParams);
    }

    private boolean chooseFiles(ValueCallback<Uri[]> callback, WebChromeClient.FileChooserParams params) {
        if (pendingFileCallback != null) {
            pendingFileCallback.onReceiveValue(null);
        }
        pendingFileCallback = callback;
        Intent intent = params.createIntent();
        try {
            if (fragment != null) {
                fragment.startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
            } else {
                activity.startActivityForResult(intent, REQUEST_CODE_FILE_CHOOSER);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            pendingFileCallback = null;
            return false;
        }
    }

    private void ready() {
        WebSettings settings = webView.getSettings();
        // AgentWeb's default settings change more than these two, such as caching and zoom.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public JsEntraceAccess getJsEntraceAccess() {
        return jsEntraceAccess;
    }

    /**
     * Goes back one page in the WebView's history; false when there is none.
     */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Hands the result of the file chooser opened for an {@code <input type="file">} to the page.
     */
    public void uploadFileResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_FILE_CHOOSER || pendingFileCallback == null) {
            return;
        }
        pendingFileCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        pendingFileCallback = null;
    }

    public class WebCreator {
        public WebView get() {
            return webView;
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            webView.onResume();
            webView.resumeTimers();
        }

        public void onPause() {
            webView.onPause();
            webView.pauseTimers();
        }

        public void onDestroy() {
            ViewGroup parent = (ViewGroup) container.getParent();
            if (parent != null) {
                parent.removeView(container);
            }
            webView.stopLoading();
            container.removeView(webView);
            webView.destroy();
        }
    }

    public class JsEntraceAccess {
        /**
         * Calls the page's function: {@code quickCallJs("f", "{\"a\":1}", "b")} evaluates
         * {@code javascript:f({"a":1},"b")}. JSON arguments go in as they are, others as string
         * literals.
         */
        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder("javascript:").append(method).append('(');
            if (params != null) {
                for (int i = 0; i < params.length; i++) {
                    if (i > 0) {
                        js.append(',');
                    }
                    // JSONObject.quote escapes quotes and backslashes in a string argument, where
                    // AgentWeb wraps the argument in double quotes as it stands.
                    js.append(isJson(params[i]) ? params[i] : JSONObject.quote(params[i]));
                }
            }
            js.append(')');
            webView.evaluateJavascript(js.toString(), null);
        }

        private boolean isJson(String param) {
            if (param == null) {
                return false;
            }
            String text = param.trim();
            try {
                if (text.startsWith("{")) {
                    new JSONObject(text);
                    return true;
                }
                if (text.startsWith("[")) {
                    new JSONArray(text);
                    return true;
                }
            } catch (JSONException e) {
                return false;
            }
            return false;
        }
    }

    public static class AgentBuilder {
        private final Activity activity;
        private final Fragment fragment;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicatorEnabled;
        private int indicatorColor = DEFAULT_INDICATOR_COLOR;
        private WebViewClient webViewClient;
        private final ChromeClientCallbackManager callbackManager = new ChromeClientCallbackManager();

        private AgentBuilder(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            this.indicatorEnabled = true;
            return this;
        }

        public AgentBuilder defaultProgressBarColor() {
            this.indicatorColor = DEFAULT_INDICATOR_COLOR;
            return this;
        }

        public AgentBuilder setReceivedTitleCallback(ChromeClientCallbackManager.ReceivedTitleCallback callback) {
            callbackManager.setReceivedTitleCallback(callback);
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        /**
         * Builds the WebView and places it in the parent.
         */
        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static class PreAgentWeb {
        private final AgentWeb agentWeb;

        private PreAgentWeb(AgentWeb agentWeb) {
            this.agentWeb = agentWeb;
        }

        /**
         * Applies the settings pages need: JavaScript and DOM storage on.
         */
        public PreAgentWeb ready() {
            agentWeb.ready();
            return this;
        }

        /**
         * Loads the URL, if one is given, and returns the AgentWeb.
         */
        public AgentWeb go(String url) {
            if (!TextUtils.isEmpty(url)) {
                agentWeb.webView.loadUrl(url);
            }
            return agentWeb;
        }
    }
}
