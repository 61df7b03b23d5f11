package com.bravitec.library.view;

import android.webkit.WebViewClient;

/**
 * WebViewClient的基类。
 */
public class BaseWebViewClient extends WebViewClient {
}
