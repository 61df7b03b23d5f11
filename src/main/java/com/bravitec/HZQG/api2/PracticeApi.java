/*
 * Retrofit endpoints for paged practice lists, covering all practices or one classification.
 */
package com.bravitec.HZQG.api2;

import io.reactivex.Observable;

import com.bravitec.HZQG.bean.BaseResult;
import com.bravitec.HZQG.bean.CourseLibs;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PracticeApi {
    @FormUrlEncoded
    @POST("practices/all")
    Observable<BaseResult<CourseLibs>> getAllPractices(@Field("page") int page);

    /**
     * classify fills the path segment, so passing all hits the same URL as getAllPractices.
     */
    @FormUrlEncoded
    @POST("practices/{classify}")
    Observable<BaseResult<CourseLibs>> getPracticesByClassify(@Path("classify") String classify, @Field("page") int page);
}
