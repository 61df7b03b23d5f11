package com.bravitec.HZQG.network;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public abstract class BaseHeaderInterceptor implements Interceptor {

    abstract Map<String, String> getExtraHeaders();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        RequestBody body=originalRequest.body();
        if(body!=null&&body instanceof FormBody){
            FormBody formBody= (FormBody) body;
            HashMap<String,String> map=new HashMap<>();
            int  size=formBody.size();
            for(int i=0;i<size;i++){
                map.put(formBody.name(i),formBody.value(i));
            }
            Map<String,String> headers=getExtraHeaders();
            if(headers!=null) {
                map.putAll(headers);
                FormBody.Builder formBuilder=new FormBody.Builder();
                for(Map.Entry<String,String> entry:map.entrySet()){
                    formBuilder.add(entry.getKey(),entry.getValue());
                }
                builder.method(originalRequest.method(),formBuilder.build());
            }
        }else if(body!=null&&body instanceof MultipartBody){
            MultipartBody multipartBody= (MultipartBody) body;
            MultipartBody.Builder multipartBuilder=new MultipartBody.Builder().setType(MultipartBody.FORM);
            for(Map.Entry<String, String> entry : getExtraHeaders().entrySet()) {
                multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for(MultipartBody.Part part:multipartBody.parts()){
                multipartBuilder.addPart(part);
            }

            builder.post(multipartBuilder.build());

        }else {
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : getExtraHeaders().entrySet()) {
                formBuilder.add(entry.getKey(), entry.getValue());
            }

            builder.post(formBuilder.build());
        }
        return chain.proceed(builder.build());
    }
}
