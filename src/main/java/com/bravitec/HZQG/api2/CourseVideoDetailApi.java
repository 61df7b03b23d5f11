package com.bravitec.HZQG.api2;

import b.a.l;

import com.bravitec.HZQG.bean.BaseResult;
import com.bravitec.HZQG.bean.CourseVideoDetail;

import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CourseVideoDetailApi {
    /**
     * The caller supplies the entire relative path.
     */
    @POST("{url}")
    l<BaseResult<CourseVideoDetail>> getCourseVideoDetail(@Path("url") String url);
}
