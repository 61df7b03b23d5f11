package com.bravitec.HZQG.util;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.bravitec.HZQG.global.Global;

public class SessionUtil {

    /**
     * Drops the stored session: the token cookies kept in Global and the cookies they were synced
     * into for the web pages.
     */
    public static void clear(Context context) {
        Global.getGlobal().setToken(null);
        CookieManager manager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= 21) {
            manager.removeAllCookies(null);
        } else {
            manager.removeAllCookie();
            CookieSyncManager.createInstance(context).sync();
        }
    }
}
