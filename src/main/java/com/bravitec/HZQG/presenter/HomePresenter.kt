/*
 * Drives the home screen of a HomeCallback view through a HomeApi model. It offers four network
 * loads (home, find, changed recommendations and the love change) and two reads of saved data.
 * Each load passes an anonymous ResultSubscriber to the model. When errcode is 0, the data is
 * shown and progress is hidden; any other errcode goes into that subscriber's onError with
 * SentinelException.instance. Each load hides progress and shows errors under its own R.id. Home
 * and find responses are saved through the model, so showSavedHomeData and showSavedFindData can
 * show them again without a request.
 */
package com.bravitec.HZQG.presenter

import android.content.Context
import com.bravitec.HZQG.R
import com.bravitec.HZQG.adapter.ResultSubscriber
import com.bravitec.HZQG.mvp.model.HomeApi
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.bean.FindData
import com.bravitec.HZQG.bean.HomeChangeData
import com.bravitec.HZQG.bean.HomeData
import com.bravitec.HZQG.bean.SaveLoveChangeData
import com.bravitec.HZQG.j.api.impl.HomeRepositoryImpl
import com.bravitec.HZQG.mvp.view.HomeCallback
import com.bravitec.HZQG.mvp.presenter.HomeView
import com.bravitec.library.model.ModelHolder
import com.bravitec.library.task.TaskQueueGetter
import com.bravitec.library.util.SentinelException

class HomePresenter(context:Context,taskQueueGetter: TaskQueueGetter,view: HomeCallback):ModelHolder<HomeApi, HomeCallback>(context,view,taskQueueGetter),HomeView{

    /**
     * createModel delegates to createHomeModel, which builds a HomeRepositoryImpl on the holder's
     * taskQueue.
     */
    override fun createModel(context:Context)= createHomeModel(context)

    fun createHomeModel(context:Context):HomeApi{
        return HomeRepositoryImpl(context,taskQueue)
    }

    override fun onLoadHome(){
        // showProgress gets null, while hideProgress and showError below get
        // request_get_home_data.
        view.showProgress(null)
        getModel().getHome(object :ResultSubscriber<BaseResult<HomeData>>(){

            override fun onResult(t:BaseResult<HomeData>){
                // The data is saved through the model before it is shown, so showSavedHomeData can show
                // this last good response again later.
                if (t.errcode == 0){
                    getModel().saveHomeData(t.data)
                    view.showHomeData(t.data)
                    view.hideProgress(R.id.request_get_home_data)
                }else{
                    onError(SentinelException.instance)
                }
            }
            override fun onError(e:Throwable){
                // Progress for request_get_home_data is hidden on the error path too, so the
                // success and error paths both end it.
                view.hideProgress(R.id.request_get_home_data)
                view.showError(R.id.request_get_home_data)

            }
        })
    }

    override fun onLoadFind(){
        view.showProgress(null)
        getModel().getFind(object :ResultSubscriber<BaseResult<FindData>>(){

            override fun onResult(t:BaseResult<FindData>){
                // The find data is saved before it is shown so that showSavedFindData can show it again
                // from loadFindData.
                if (t.errcode == 0){
                    getModel().saveFindData(t.data)
                    view.showFindData(t.data)
                    view.hideProgress(R.id.request_get_find_data)
                }else{
                    onError(SentinelException.instance)
                }

            }

            override fun onError(e:Throwable){
                // Like onLoadHome, the error path hides progress under request_get_find_data
                // before it shows the error.
                view.hideProgress(R.id.request_get_find_data)
                view.showError(R.id.request_get_find_data)
            }
        })
    }

    override fun showSavedHomeData(){
        // A null from loadHomeData leaves the view unchanged. Otherwise the saved data is shown
        // directly, with no request and no progress update.
        val data = getModel().loadHomeData()
        if (data != null){
            view.showHomeData(data)
        }
    }

    override fun showSavedFindData(){
        // The same as showSavedHomeData, but for the saved find data, and it is shown through
        // showFindData.
        val data =getModel().loadFindData()
        if (data != null){
            view.showFindData(data)
        }
    }
    /**
     * This load calls no showProgress, yet it hides progress under request_change_recommend on
     * both the success and the error path. Its data is not saved.
     */
    override fun onLoadHomeChange(){
        getModel().getHomeChange(object:ResultSubscriber<BaseResult<HomeChangeData>>(){

            override fun onResult(t:BaseResult<HomeChangeData>){
                if (t.errcode == 0){
                    view.showHomeChange(t.data)
                    view.hideProgress(R.id.request_change_recommend)
                }else{
                    onError(SentinelException.instance)
                }
            }
            override fun onError(e:Throwable){
                view.hideProgress(R.id.request_change_recommend)
                view.showError(R.id.request_change_recommend)
            }
        })
    }

    override fun onSaveLove(){
        // The love change reports under request_change_hot_question, and errcode 0 passes the
        // SaveLoveChangeData to showSaveLoveChange without saving it.
        getModel().saveLoveChange(object :ResultSubscriber<BaseResult<SaveLoveChangeData>>(){

            override fun onResult(t:BaseResult<SaveLoveChangeData>){
                if ( t.errcode == 0){
                    view.showSaveLoveChange(t.data)
                    view.hideProgress(R.id.request_change_hot_question)
                }else{
                    onError(SentinelException.instance)
                }

            }

            override fun onError(e: Throwable) {
                view.hideProgress(R.id.request_change_hot_question)
                view.showError(R.id.request_change_hot_question)
            }
        })
    }

}
