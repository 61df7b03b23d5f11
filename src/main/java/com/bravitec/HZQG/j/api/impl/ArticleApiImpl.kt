package com.bravitec.HZQG.j.api.impl

import android.content.Context
import io.reactivex.Observer
import com.bravitec.HZQG.api2.ArticleApi as ArticleRetrofitApi
import com.bravitec.HZQG.mvp.model.ArticleApi
import com.bravitec.HZQG.bean.ArticleDetail
import com.bravitec.HZQG.bean.ArticleTag
import com.bravitec.HZQG.bean.ArticltList
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.global.ServerRoots
import com.bravitec.HZQG.util.GsonFactory
import com.bravitec.HZQG.util.RetrofitHelper
import com.bravitec.library.api.ApiHolder
import com.bravitec.library.task.TaskQueueGetter
import com.bravitec.library.util.subscribeIoMain
import com.bravitec.library.util.subscribeObserver
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Fetches article lists, article details and article tags from the app_article path of the service
 * root through a Retrofit proxy of the api2 ArticleApi. That interface is imported as
 * ArticleRetrofitApi because the mvp.model interface this class implements has the same simple
 * name. Each method makes one call on getApi(), chains subscribeIoMain and subscribeObserver with
 * the holder's taskQueue, and passes no Task.
 */
class ArticleApiImpl(
    context: Context,
    taskQueueGetter: TaskQueueGetter
) : ApiHolder<ArticleRetrofitApi>(context, taskQueueGetter), ArticleApi {

    override fun getApiClass(): Class<ArticleRetrofitApi> = ArticleRetrofitApi::class.java

    /**
     * The Gson converter parses response bodies with GsonFactory's instance. The base URL ends in
     * a slash, so relative endpoint paths resolve beneath app_article.
     */
    override fun createRetrofit(): Retrofit {
        val builder = Retrofit.Builder()
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.create()))
        RetrofitHelper.configureClient(builder.baseUrl(ServerRoots.service() + "new_api/app_article/"))
        return builder.build()
    }

    /**
     * type and page are passed as given, with no range check here.
     */
    override fun listArticles(type: Int, page: Int, observer: Observer<BaseResult<ArticltList>>) {
        getApi().getArticleList(type, page).subscribeIoMain().subscribeObserver(observer, taskQueue)
    }

    override fun getArticleDetail(id: Int, observer: Observer<BaseResult<ArticleDetail>>) {
        getApi().getArticleDetail(id).subscribeIoMain().subscribeObserver(observer, taskQueue)
    }

    /**
     * getArticleTags maps to the Retrofit getTags call.
     */
    override fun getArticleTags(observer: Observer<BaseResult<ArticleTag>>) {
        getApi().getTags().subscribeIoMain().subscribeObserver(observer, taskQueue)
    }
}
