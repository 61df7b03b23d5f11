/*
 * Holds a domain and a set of cookie name/value pairs, and can write them into the WebView
 * CookieManager. It is Serializable, so it can be stored as the global token.
 */
package com.bravitec.HZQG.network;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class SessionCookies implements Serializable {
    private String domain;
    /**
     * Keyed by cookie name, so putting a name that is already present replaces its value.
     */
    private final HashMap<String, String> cookies = new HashMap<>();

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void putCookie(String key, String value) {
        cookies.put(key, value);
    }

    public void clearCookies() {
        cookies.clear();
    }

    public void syncCookies(Context context) {
        CookieManager manager = CookieManager.getInstance();
        // With no cookies stored, the method returns before any write or sync.
        if (cookies.size() > 0) {
            for (Map.Entry<String, String> entry : cookies.entrySet()) {
                // Each pair becomes a "name=value" string, such as remember_x=abc, which is set
                // against the stored domain.
                String cookie = entry.getKey() + "=" + entry.getValue();
                manager.setCookie(domain, cookie);
            }
        }else {
            return;
        }

        // Before API 21, WebView cookies are persisted through CookieSyncManager, so sync runs
        // only on those versions.
        if(Build.VERSION.SDK_INT<21) {
            CookieSyncManager.createInstance(context).sync();
        }
    }
}
