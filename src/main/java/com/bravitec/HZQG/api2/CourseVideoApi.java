/*
 * Retrofit endpoints for course videos, either unfiltered or filtered by tag, type and page.
 */
package com.bravitec.HZQG.api2;

import io.reactivex.Observable;

import com.bravitec.HZQG.bean.BaseResult;
import com.bravitec.HZQG.bean.CourseVideo;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CourseVideoApi {
    /**
     * Posts to index with no form fields, unlike the filtered variant below.
     */
    @POST("index")
    Observable<BaseResult<CourseVideo>> getCourseVideos();

    @FormUrlEncoded
    @POST("index")
    Observable<BaseResult<CourseVideo>> getFilteredCourseVideos(@Field("tag") int sub_id, @Field("type") String type, @Field("page") int page);
}
