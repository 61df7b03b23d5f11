/*
 * Loads the detail of one course video, identified by a url, for a CourseVideoDetailCallback view.
 * loadCourseVideoDetail shows progress, asks the CourseVideoDetailApi model for the url and
 * handles the answer in an anonymous ResultSubscriber. A response with errcode 0 shows the detail
 * and hides progress. A non-zero errcode goes into onError with SentinelException.instance, which
 * hides progress, shows the error and prints the trace.
 */
package com.bravitec.HZQG.presenter

import android.content.Context
import com.bravitec.HZQG.adapter.ResultSubscriber
import com.bravitec.HZQG.mvp.model.CourseVideoDetailApi
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.bean.CourseVideoDetail
import com.bravitec.HZQG.j.api.impl.CourseVideoDetailApiImpl
import com.bravitec.HZQG.mvp.view.CourseVideoDetailCallback
import com.bravitec.HZQG.mvp.presenter.CourseVideoDetailView
import com.bravitec.library.model.ModelHolder
import com.bravitec.library.task.TaskQueueGetter
import com.bravitec.library.util.SentinelException

/**
 * The loadCourseVideoDetail(url) call loads one course video detail, so the view must be a
 * CourseVideoDetailCallback.
 */
class CourseVideoDetailPresenter(context:Context,taskQueueGetter: TaskQueueGetter,view:CourseVideoDetailCallback):ModelHolder<CourseVideoDetailApi, CourseVideoDetailCallback>(context,view,taskQueueGetter),
    CourseVideoDetailView{

    /**
     * The model is built by createCourseVideoDetailModel on the holder's taskQueue.
     */
    override fun createModel(context:Context)=createCourseVideoDetailModel(context)

    fun createCourseVideoDetailModel(context:Context):CourseVideoDetailApi{
        return CourseVideoDetailApiImpl(context,taskQueue)
    }


    override fun loadCourseVideoDetail(url:String){
        view.showProgress(null)
        getModel().getCourseVideoDetail(url,object :ResultSubscriber<BaseResult<CourseVideoDetail>>(){
            override fun onResult(t:BaseResult<CourseVideoDetail>){
                if (t.errcode == 0){
                    view.showCourseVideoDetail(t.data)
                    view.hideProgress(null)
                }else{
                    // Routing a non-zero errcode into onError means progress is hidden on both the
                    // success and the failure path.
                    onError(SentinelException.instance)
                }

            }

            override fun onError(e:Throwable){
                // Progress is hidden before the error is shown, and every update in this file
                // passes a null key.
                view.hideProgress(null)
                view.showError(null)
                e.printStackTrace()
            }
        })
    }
}
