/*
 * Fetches one course video's detail from a relative path the caller supplies.
 */
package com.bravitec.HZQG.api2;

import io.reactivex.Observable;

import com.bravitec.HZQG.bean.BaseResult;
import com.bravitec.HZQG.bean.CourseVideoDetail;

import retrofit2.http.POST;
import retrofit2.http.Path;

public interface CourseVideoDetailApi {
    /**
     * encoded = true inserts url without escaping, so the slashes in it stay path separators.
     */
    @POST("{url}")
    Observable<BaseResult<CourseVideoDetail>> getCourseVideoDetail(@Path(value = "url", encoded = true) String url);
}
