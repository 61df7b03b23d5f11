package com.bravitec.HZQG.presenter

import android.content.Context
import com.bravitec.HZQG.adapter.ResultSubscriber
import com.bravitec.HZQG.mvp.model.CourseVideoApi
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.bean.CourseVideo
import com.bravitec.HZQG.j.api.impl.CourseVideoApiImpl
import com.bravitec.HZQG.mvp.view.CourseVideoCallback
import com.bravitec.HZQG.ui.VideoClassifyActivity
import com.bravitec.HZQG.mvp.presenter.CourseVideoView
import com.bravitec.library.model.ModelHolder
import com.bravitec.library.task.TaskQueueGetter
import com.bravitec.library.util.SentinelException

/**
 * loadCourseVideos() gets the unfiltered list and loadCourseVideos(gid, type, start) gets a page
 * filtered by gid and type.
 */
class VideoClassifyPresenter(context:Context, taskQueueGetter: TaskQueueGetter, view:CourseVideoCallback):ModelHolder<CourseVideoApi, CourseVideoCallback>(context,view,taskQueueGetter),CourseVideoView{

    override fun createModel(context:Context)=createVideoClassifyModel(context)

    fun createVideoClassifyModel(context:Context):CourseVideoApi{
        return CourseVideoApiImpl(context,taskQueue)
    }

    /**
     * This request has no title, so both the list and hideProgress get null.
     */
    override fun loadCourseVideos(){
        getModel().getCourseVideos(object :ResultSubscriber<BaseResult<CourseVideo>>(){

            override fun onResult(t:BaseResult<CourseVideo>){
                if (t.errcode==0){
                    view.showCourseVideo(t.data,null)
                    view.hideProgress(null)
                }else{
                    onError(SentinelException.instance)
                }
            }

            override fun onError(e:Throwable){
                e.printStackTrace()
                view.showError(null)

            }
        })
    }
    /**
     * gid, type and start are passed unchanged to getCourseVideos.
     */
    override fun loadCourseVideos(gid:Int,type:String?,start:Int){
        // The title is worked out once from gid and type so the success and error updates carry
        // the same title for this page.
        val title=  VideoClassifyActivity.makeKey(gid,type!!)
        getModel().getCourseVideos(gid,type,start, object : ResultSubscriber<BaseResult<CourseVideo>>(){
            override fun onResult(t:BaseResult<CourseVideo>){
                if (t.errcode == 0){
                    view.showCourseVideo(t.data,title)
                    view.hideProgress(title)
                }else{
                    onError(SentinelException.instance)
                }
            }

            override fun onError(e:Throwable){
                e.printStackTrace()
                view.showError(title)
            }
        })
    }
}
