/*
 * Keeps cookies in memory, keyed by the full URL string, so cookies are returned only for requests
 * to exactly the same URL. Two endpoints get extra handling. On login, cookies whose names start
 * with remember_ are copied into the global SessionCookies token. Cookies from sendVerifyCode are
 * kept separately and merged into resetPassword requests, so that call must come before the reset
 * for the merge to happen.
 */
package com.bravitec.HZQG.network;

import com.bravitec.HZQG.global.Global;
import com.bravitec.HZQG.global.ServerRoots;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class SessionCookieJar implements CookieJar {

    /**
     * Each save replaces the stored list for that URL; expiry is not checked here.
     */
    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    /**
     * Holds only the cookies from the latest sendVerifyCode response, because each new response
     * clears and refills it.
     */
    private final ArrayList<Cookie> verifyCookies=new ArrayList<>();

    // Stores the cookies a response sets, keyed by its URL
    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cookieStore.put(url.toString(), cookies);
        // The comparison uses the whole URL string, so the same path with a query string does not
        // match.
        if((ServerRoots.service() + "new_api/app_customer/login").equals(url.toString())){
            saveToken(url.host(),cookies);
        }
        if((ServerRoots.service() + "new_api/app_customer/sendVerifyCode").equals(url.toString())){
            verifyCookies.clear();
            verifyCookies.addAll(cookies);

        }
    }

    // Returns the cookies for a request; password reset also gets the verification cookies
    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = cookieStore.get(url.toString());
        if((ServerRoots.service() + "new_api/app_customer/resetPassword").equals(url.toString())){
            // Collecting into a set drops any verification cookie equal to one already stored for
            // the URL.
            Set<Cookie> cookieSet=new HashSet<>();
            if(cookies!=null) {
                cookieSet.addAll(cookies);
            }
            if(verifyCookies.size()>0){
                cookieSet.addAll(verifyCookies);
            }
            // The returned list is array-backed and fixed-size.
            cookies= Arrays.asList(cookieSet.toArray(new Cookie[cookieSet.size()]));

        }else if(cookies==null){
            // Returns an empty list rather than null when nothing is stored for the URL.
            cookies=new ArrayList<>();
        }

        return cookies;
    }
    /**
     * Reuses and clears the existing global token object, or creates and registers a new one. It
     * records the login host as the domain and keeps only cookies whose names start with
     * remember_.
     */
    private static void saveToken(String domain,List<Cookie> cookies){
        SessionCookies sessionCookies=Global.getGlobal().getToken();
        if (sessionCookies == null) {
            sessionCookies=new SessionCookies();
            Global.getGlobal().setToken(sessionCookies);
        }else{
            sessionCookies.clearCookies();
        }
        sessionCookies.setDomain(domain);
        for (Cookie cookie:cookies){
            if (cookie.name().startsWith("remember_")) {
                sessionCookies.putCookie(cookie.name(), cookie.value());
            }
        }
    }
}
