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
 * loadCourseVideos() gets the unfiltered list and loadCourseVideos(tagId, type, page) gets a page
 * filtered by tagId and type.
 */
class VideoClassifyPresenter(context:Context, taskQueueGetter: TaskQueueGetter, view:CourseVideoCallback):ModelHolder<CourseVideoApi, CourseVideoCallback>(context,view,taskQueueGetter),CourseVideoView{

    override fun createModel(context:Context)=createVideoClassifyModel(context)

    fun createVideoClassifyModel(context:Context):CourseVideoApi{
        return CourseVideoApiImpl(context,taskQueue)
    }

    /**
     * This request has no key, so both the list and hideProgress get null.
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
     * tagId, type and page are passed unchanged to getCourseVideos.
     */
    override fun loadCourseVideos(tagId:Int,type:String?,page:Int){
        // The key is worked out once from tagId and type so the success and error updates carry
        // the same key for this page.
        val key=  VideoClassifyActivity.makeKey(tagId,type!!)
        getModel().getCourseVideos(tagId,type,page, object : ResultSubscriber<BaseResult<CourseVideo>>(){
            override fun onResult(t:BaseResult<CourseVideo>){
                if (t.errcode == 0){
                    view.showCourseVideo(t.data,key)
                    view.hideProgress(key)
                }else{
                    onError(SentinelException.instance)
                }
            }

            override fun onError(e:Throwable){
                e.printStackTrace()
                view.showError(key)
            }
        })
    }
}
