/*
 * Retrofit endpoints for combo lists, image upload, agreement confirmation and resource
 * submission. Their paths sit under new_api rather than being bare names.
 */
package com.bravitec.HZQG.api2;

import io.reactivex.Observable;

import com.bravitec.HZQG.bean.BaseResult;
import com.bravitec.HZQG.bean.Url;
import com.bravitec.HZQG.bean.dirty.Combo;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface SystemApi {
    /**
     * Plain GET with no parameters.
     */
    @GET("new_api/acme_dataRequest/get_pcview_mycombos")
    Observable<BaseResult<Combo>> getCombos();


    /**
     * Multipart request in which each Part of the list is added to the body as its own part.
     */
    @Multipart
    @POST("new_api/acme_system/imgUpload")
    Observable<BaseResult<Url>> uploadImages(@Part List<MultipartBody.Part> file);

    /**
     * statistics_id is the only field, and the reply carries no data.
     */
    @FormUrlEncoded
    @POST("new_api/acme_dataRequest/customer_confirm_agreement")
    Observable<BaseResult<Void>> confirmAgreement(@Field("statistics_id") String statistics_id);

    //资源提交
    @FormUrlEncoded
    @POST("new_api/acme_inputResource/inputResource")
    Observable<BaseResult<Void>> submitResource(@Field("channel_code") String channel_code, @Field("telphone") String telphone
            , @Field("name") String name, @Field("sex") String sex, @Field("hope") String hope);
}
