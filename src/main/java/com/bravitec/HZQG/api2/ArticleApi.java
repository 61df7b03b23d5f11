/*
 * Retrofit endpoints for the paged article list, the tag list and one article's detail, all
 * wrapped in BaseResult.
 */
package com.bravitec.HZQG.api2;

import io.reactivex.Observable;

import com.bravitec.HZQG.bean.ArticleDetail;
import com.bravitec.HZQG.bean.ArticleTag;
import com.bravitec.HZQG.bean.ArticltList;
import com.bravitec.HZQG.bean.BaseResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ArticleApi {

    @FormUrlEncoded
    @POST("index")
    Observable<BaseResult<ArticltList>> getArticleList(@Field("type") int filterType, @Field("page") int page);

    @GET("get_tag")
    Observable<BaseResult<ArticleTag>> getTags();

    /**
     * The id alone forms the relative path, so article 42 requests 42 under the base URL.
     */
    @GET("{id}")
    Observable<BaseResult<ArticleDetail>> getArticleDetail(@Path("id") int articleId);
}
