package com.bravitec.HZQG.network;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ab;
import okhttp3.ac;
import okhttp3.ad;
import okhttp3.r;
import okhttp3.v;
import okhttp3.x;

public abstract class BaseHeaderInterceptor implements v {

    abstract Map<String, String> getExtraHeaders();

    @Override
    public ad intercept(a chain) throws IOException {
        ab originalRequest = chain.request();
        ab.a builder = originalRequest.e();
        ac body=originalRequest.d();
        if(body!=null&&body instanceof r){
            r formBody= (r) body;
            HashMap<String,String> map=new HashMap<>();
            int  size=formBody.a();
            for(int i=0;i<size;i++){
                map.put(formBody.b(i),formBody.d(i));
            }
            Map<String,String> headers=getExtraHeaders();
            if(headers!=null) {
                map.putAll(headers);
                r.a formBuilder=new r.a();
                for(Map.Entry<String,String> entry:map.entrySet()){
                    formBuilder.a(entry.getKey(),entry.getValue());
                }
                builder.a(originalRequest.b(),formBuilder.a());
            }
        }else if(body!=null&&body instanceof x){
            x multipartBody= (x) body;
            x.a multipartBuilder=new x.a().a(x.e);
            for(Map.Entry<String, String> entry : getExtraHeaders().entrySet()) {
                multipartBuilder.a(entry.getKey(), entry.getValue());
            }
            for(x.b part:multipartBody.a()){
                multipartBuilder.a(part);
            }

            builder.a(multipartBuilder.a());

        }else {
            r.a formBuilder = new r.a();
            for (Map.Entry<String, String> entry : getExtraHeaders().entrySet()) {
                formBuilder.a(entry.getKey(), entry.getValue());
            }

            builder.a(formBuilder.a());
        }
        return chain.proceed(builder.a());
    }
}
