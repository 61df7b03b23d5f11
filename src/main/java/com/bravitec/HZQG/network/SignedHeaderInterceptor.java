/*
 * Supplies the extra body fields for BaseHeaderInterceptor: t with the current time in seconds,
 * sign from a native call, and token when the global user has one.
 */
package com.bravitec.HZQG.network;

import cn.fxlcy.anative.Native;

import com.bravitec.HZQG.bean.User;
import com.bravitec.HZQG.global.Global;
import com.bravitec.HZQG.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;

public class SignedHeaderInterceptor extends BaseHeaderInterceptor {

    @Override
    Map<String, String> getExtraHeaders() {
        // The capacity of 3 matches the most entries the map can hold.
        HashMap<String,String> map=new HashMap<>(3);
        map.put("t", String.valueOf(TimeUtils.currentSeconds()));
        map.put("sign", Native.getHttpSign());
        User user=Global.getGlobal().getUser();
        // With no user or no token, the request carries only t and sign.
        if(user!=null){
            String token=user.getToken();
            if(token!=null){
                map.put("token",token);
            }
        }
        return map;
    }
}
