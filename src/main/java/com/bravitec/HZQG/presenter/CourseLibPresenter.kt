/*
 * Drives a course library list for a CourseLibsCallback view through a CourseLibApi model, both
 * for plain paged loading and for search by url. Each request gets an anonymous ResultSubscriber.
 * When errcode is 0, the data is shown with a null key and progress is hidden. Any other errcode
 * is passed to that subscriber's onError with SentinelException.instance, which prints the stack
 * trace and calls showError(null). The two methods differ only in which model call they make.
 */
package com.bravitec.HZQG.presenter

import android.content.Context
import com.bravitec.HZQG.adapter.ResultSubscriber
import com.bravitec.HZQG.mvp.model.CourseLibApi
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.bean.CourseLibs
import com.bravitec.HZQG.j.api.impl.CourseLibApiImpl
import com.bravitec.HZQG.mvp.view.CourseLibsCallback
import com.bravitec.HZQG.mvp.presenter.CourseLibView
import com.bravitec.library.model.ModelHolder
import com.bravitec.library.task.TaskQueueGetter
import com.bravitec.library.util.SentinelException

/**
 * The holder is typed with a CourseLibsCallback view and a CourseLibApi model, so both must have
 * those types.
 */
class CourseLibPresenter(context: Context,taskQueueGetter: TaskQueueGetter,view: CourseLibsCallback):ModelHolder<CourseLibApi, CourseLibsCallback>(context,view, taskQueueGetter),
    CourseLibView {

    /**
     * createModel delegates to createCourseLibModel, which builds a CourseLibApiImpl on the
     * holder's taskQueue.
     */
    override fun createModel(context: Context) =createCourseLibModel(context)

    fun createCourseLibModel(context: Context): CourseLibApi {
        return CourseLibApiImpl(context, taskQueue)
    }

    /**
     * page goes to getCourseLibs unchanged. Results for every page reach showCourseLibs with a
     * null key, so the key never tells one page from another.
     */
    override fun loadCourseLibs(page: Int) {
        getModel().getCourseLibs(page, object : ResultSubscriber<BaseResult<CourseLibs>>() {
            override fun onResult(t: BaseResult<CourseLibs>) {
                if (t.errcode == 0) {
                    view.showCourseLibs(t.data,null)
                    view.hideProgress(null)
                }else{
                    // A non-zero errcode follows the same onError path as a failed request, so the
                    // shared SentinelException's stack trace is printed as well.
                    onError(SentinelException.instance)
                }
            }
            override fun onError(e: Throwable) {
                e.printStackTrace()
                view.showError(null)
            }
        })
    }

    /**
     * url and page are passed unchanged to searchCourseLibs, and the results are shown through
     * showCourseLibs(data, null), just as loadCourseLibs does.
     */
    override fun searchCourseLibs(url: String?, page: Int) {
        // url!! throws NullPointerException for a null url before any request starts, so callers
        // must pass a non-null url even though the parameter is nullable.
        getModel().searchCourseLibs(url!!,page,object : ResultSubscriber<BaseResult<CourseLibs>>() {
            override fun onResult(t: BaseResult<CourseLibs>) {
                if (t.errcode == 0) {
                    view.showCourseLibs(t.data,null)
                    view.hideProgress(null)
                }else{
                    onError(SentinelException.instance)
                }
            }
            override fun onError(e: Throwable) {
                e.printStackTrace()
                view.showError(null)
            }
        })
    }

}
