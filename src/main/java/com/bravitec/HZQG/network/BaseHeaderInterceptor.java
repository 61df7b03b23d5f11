/*
 * Adds fields supplied by the subclass's getExtraHeaders to each outgoing request body, not to its
 * HTTP headers. Form bodies are rebuilt with the extra fields replacing same-named ones. Multipart
 * bodies get the extras as leading form-data parts, followed by the original parts. A request with
 * any other body, or with none, is sent as a POST whose form holds only the extras.
 */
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

    /**
     * Returns field names mapped to values. Only the form-body branch tolerates null; the other
     * two branches iterate the result directly.
     */
    abstract Map<String, String> getExtraHeaders();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        RequestBody body=originalRequest.body();
        if(body!=null&&body instanceof FormBody){
            FormBody formBody= (FormBody) body;
            int  size=formBody.size();
            Map<String,String> headers=getExtraHeaders();
            // A null map leaves the form body unchanged.
            if(headers!=null) {
                FormBody.Builder formBuilder=new FormBody.Builder();
                // Every field keeps all its values (replyWork sends several imgs[]); the extra
                // fields replace any of the same name.
                for(int i=0;i<size;i++){
                    if(!headers.containsKey(formBody.name(i))) formBuilder.add(formBody.name(i),formBody.value(i));
                }
                // Extra fields are appended after the kept originals. For example, a=1&t=old
                // combined with extras {t=5} becomes a=1&t=5.
                for(Map.Entry<String,String> entry:headers.entrySet()){
                    formBuilder.add(entry.getKey(),entry.getValue());
                }
                builder.method(originalRequest.method(),formBuilder.build());
            }
        }else if(body!=null&&body instanceof MultipartBody){
            MultipartBody multipartBody= (MultipartBody) body;
            // The rebuilt body is always multipart/form-data with a new boundary, whatever the
            // original subtype was.
            MultipartBody.Builder multipartBuilder=new MultipartBody.Builder().setType(MultipartBody.FORM);
            for(Map.Entry<String, String> entry : getExtraHeaders().entrySet()) {
                multipartBuilder.addFormDataPart(entry.getKey(), entry.getValue());
            }
            for(MultipartBody.Part part:multipartBody.parts()){
                multipartBuilder.addPart(part);
            }

            // This branch always sends POST, whereas the form branch keeps the original method.
            builder.post(multipartBuilder.build());

        }else {
            // Here a GET without a body becomes a POST carrying only the extras, and any other
            // body type, such as JSON, is replaced.
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : getExtraHeaders().entrySet()) {
                formBuilder.add(entry.getKey(), entry.getValue());
            }

            builder.post(formBuilder.build());
        }
        return chain.proceed(builder.build());
    }
}
