/*
 * Retrofit GET endpoints for the home and find screen data. It also has two article refresh calls
 * whose type query, recommend or hotq, is fixed in the path; each of those parses into its own
 * result type.
 */
package com.bravitec.HZQG.api2;

import io.reactivex.Observable;

import com.bravitec.HZQG.bean.BaseResult;
import com.bravitec.HZQG.bean.FindData;
import com.bravitec.HZQG.bean.HomeChangeData;
import com.bravitec.HZQG.bean.HomeData;
import com.bravitec.HZQG.bean.SaveLoveChangeData;

import retrofit2.http.GET;

public interface HomeApi {
    @GET("index")
    Observable<BaseResult<HomeData>> getHomeData();

    @GET("find")
    Observable<BaseResult<FindData>> getFindData();

    //1.首页推荐引起的更换
    @GET("getArticles?type=recommend")
    Observable<BaseResult<HomeChangeData>> getRecommendedArticles();

    //2.主页热度最高引起的更换
    @GET("getArticles?type=hotq")
    Observable<BaseResult<SaveLoveChangeData>> getHotArticles();

}
