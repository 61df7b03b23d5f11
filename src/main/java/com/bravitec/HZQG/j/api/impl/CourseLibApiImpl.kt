package com.bravitec.HZQG.j.api.impl

import android.content.Context
import io.reactivex.Observer
import com.bravitec.HZQG.R
import com.bravitec.HZQG.api2.PracticeApi
import com.bravitec.HZQG.mvp.model.CourseLibApi
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.bean.CourseLibs
import com.bravitec.HZQG.global.ServerRoots
import com.bravitec.HZQG.util.GsonFactory
import com.bravitec.HZQG.util.RetrofitHelper
import com.bravitec.library.api.ApiHolder
import com.bravitec.library.task.Task
import com.bravitec.library.task.TaskQueueGetter
import com.bravitec.library.util.subscribeIoMain
import com.bravitec.library.util.subscribeObserver
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Loads course library pages from the app_study path through the api2 PracticeApi proxy, either
 * listed by page alone or narrowed by a classification url. Both methods chain subscribeIoMain and
 * subscribeObserver with the holder's taskQueue. Both tag their task with the same id,
 * request_get_course_libs, so a search and a full listing carry one identical id.
 */
class CourseLibApiImpl(
    context: Context,
    taskQueueGetter: TaskQueueGetter
) : ApiHolder<PracticeApi>(context, taskQueueGetter), CourseLibApi {

    override fun getApiClass(): Class<PracticeApi> = PracticeApi::class.java

    override fun createRetrofit(): Retrofit {
        val builder = Retrofit.Builder()
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.create()))
        RetrofitHelper.configureClient(builder.baseUrl(ServerRoots.service() + "new_api/app_study/"))
        return builder.build()
    }

    /**
     * getCourseLibs maps to getAllPractices, and page is passed with no range check.
     */
    override fun getCourseLibs(page: Int, observer: Observer<BaseResult<CourseLibs>>) {
        getApi().getAllPractices(page).subscribeIoMain().subscribeObserver(observer, taskQueue, Task.withId(R.id.request_get_course_libs))
    }

    /**
     * url and page go unchanged to getPracticesByClassify.
     */
    override fun searchCourseLibs(url: String, page: Int, observer: Observer<BaseResult<CourseLibs>>) {
        getApi().getPracticesByClassify(url, page).subscribeIoMain().subscribeObserver(observer, taskQueue, Task.withId(R.id.request_get_course_libs))
    }
}
