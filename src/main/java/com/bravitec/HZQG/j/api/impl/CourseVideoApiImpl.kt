package com.bravitec.HZQG.j.api.impl

import android.content.Context
import io.reactivex.Observer
import com.bravitec.HZQG.R
import com.bravitec.HZQG.api2.CourseVideoApi as CourseVideoRetrofitApi
import com.bravitec.HZQG.mvp.model.CourseVideoApi
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.bean.CourseVideo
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
 * Fetches course videos from the app_course path through the api2 CourseVideoApi proxy. It is
 * aliased as CourseVideoRetrofitApi because the implemented mvp.model interface shares its simple
 * name. The two getCourseVideos overloads differ only in the endpoint they call. The no-argument
 * one calls getCourseVideos, and the other calls getFilteredCourseVideos with a tag id, an
 * optional type and a page.
 */
class CourseVideoApiImpl(
    context: Context,
    taskQueueGetter: TaskQueueGetter
) : ApiHolder<CourseVideoRetrofitApi>(context,taskQueueGetter), CourseVideoApi {

    override fun getApiClass(): Class<CourseVideoRetrofitApi> = CourseVideoRetrofitApi::class.java


    override fun createRetrofit() : Retrofit {
        val builder = Retrofit.Builder()
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.create()))
        RetrofitHelper.configureClient(builder.baseUrl(ServerRoots.service() + "new_api/app_course/"))
        return builder.build()
    }

    /**
     * Both overloads tag their task with request_get_videos, so an unfiltered and a filtered load
     * share one id in the taskQueue.
     */
    override fun getCourseVideos(observer: Observer<BaseResult<CourseVideo>>) {
        getApi().getCourseVideos().subscribeIoMain().subscribeObserver(observer, taskQueue, Task.withId(R.id.request_get_videos))
    }

    /**
     * type may be null and is forwarded, and tagId and page pass unchanged.
     */
    override fun getCourseVideos(tagId : Int,type : String?,page : Int, observer: Observer<BaseResult<CourseVideo>>) {
        getApi().getFilteredCourseVideos(tagId,type,page).subscribeIoMain().subscribeObserver(observer, taskQueue,Task.withId(R.id.request_get_videos))
    }
}
