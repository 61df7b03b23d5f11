package com.bravitec.HZQG.j.api.impl

import android.content.Context
import io.reactivex.Observer
import com.bravitec.HZQG.api2.CourseVideoDetailApi as CourseVideoDetailRetrofitApi
import com.bravitec.HZQG.mvp.model.CourseVideoDetailApi
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.bean.CourseVideoDetail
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
 * Fetches one course video's detail through the api2 CourseVideoDetailApi proxy, aliased as
 * CourseVideoDetailRetrofitApi. It uses the app_course path, the same base as CourseVideoApiImpl.
 * getApiClass and createRetrofit supply the ApiHolder hooks. getCourseVideoDetail is the only
 * request and hands its result to the caller's observer through the holder's taskQueue.
 */
class CourseVideoDetailApiImpl(context: Context, taskQueueGetter: TaskQueueGetter) :
    ApiHolder<CourseVideoDetailRetrofitApi>(context, taskQueueGetter),
    CourseVideoDetailApi {

    override fun getApiClass(): Class<CourseVideoDetailRetrofitApi> = CourseVideoDetailRetrofitApi::class.java

    /**
     * configureClient receives the builder itself, since baseUrl returns it, so its settings apply
     * when build() runs.
     */
    override fun createRetrofit(): Retrofit {
        val builder = Retrofit.Builder()
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.create()))
        RetrofitHelper.configureClient(builder.baseUrl(ServerRoots.service() + "new_api/app_course/"))
        return builder.build()
    }

    /**
     * url may be null and is forwarded as is. No Task is passed, only the queue.
     */
    override fun getCourseVideoDetail(url: String?, observer: Observer<BaseResult<CourseVideoDetail>>) {
        getApi().getCourseVideoDetail(url).subscribeIoMain().subscribeObserver(observer, taskQueue)
    }
}
