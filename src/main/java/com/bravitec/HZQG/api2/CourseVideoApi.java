package com.bravitec.HZQG.api2;

import b.a.l;

import com.bravitec.HZQG.bean.BaseResult;
import com.bravitec.HZQG.bean.CourseVideo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CourseVideoApi {
    /**
     * Same path as the filtered call, but a POST with no body fields.
     */
    @POST("index")
    l<BaseResult<CourseVideo>> getCourseVideos();

    @FormUrlEncoded
    @POST("index")
    l<BaseResult<CourseVideo>> getFilteredCourseVideos(@Field("tag") int sub_id, @Field("type") String type, @Field("page") int page);
}
