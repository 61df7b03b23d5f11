package com.bravitec.HZQG.network;

import com.bravitec.HZQG.global.Global;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.m;
import okhttp3.n;
import okhttp3.u;

public class SessionCookieJar implements n {

    private final HashMap<String, List<m>> cookieStore = new HashMap<>();

    private final ArrayList<m> verifyCookies=new ArrayList<>();

    // Stores the cookies a response sets, keyed by its URL
    @Override
    public void a(u url, List<m> cookies) {
        cookieStore.put(url.toString(), cookies);
        if("http://www.company.example/new_api/app_customer/login".equals(url.toString())){
            saveToken(url.f(),cookies);
        }
        if("http://www.company.example/new_api/app_customer/sendVerifyCode".equals(url.toString())){
            verifyCookies.clear();
            verifyCookies.addAll(cookies);

        }
    }

    // Returns the cookies for a request; password reset also gets the verification cookies
    @Override
    public List<m> a(u url) {
        List<m> cookies = cookieStore.get(url.toString());
        if("http://www.company.example/new_api/app_customer/resetPassword".equals(url.toString())){
            Set<m> cookieSet=new HashSet<>();
            if(cookies!=null) {
                cookieSet.addAll(cookies);
            }
            if(verifyCookies.size()>0){
                cookieSet.addAll(verifyCookies);
            }
            cookies= Arrays.asList(cookieSet.toArray(new m[cookieSet.size()]));

        }else if(cookies==null){
            cookies=new ArrayList<>();
        }

        return cookies;
    }
    private static void saveToken(String domain,List<m> cookies){
        SessionCookies sessionCookies=Global.getGlobal().getToken();
        if (sessionCookies == null) {
            sessionCookies=new SessionCookies();
            Global.getGlobal().setToken(sessionCookies);
        }else{
            sessionCookies.clearCookies();
        }
        sessionCookies.setDomain(domain);
        for (m cookie:cookies){
            if (cookie.a().startsWith("remember_")) {
                sessionCookies.putCookie(cookie.a(), cookie.b());
            }
        }
    }
}
