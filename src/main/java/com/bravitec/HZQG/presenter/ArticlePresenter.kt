/*
 * Connects an article screen to an ArticleApi model. Each load method calls showProgress on the
 * view, starts one model request and passes it an anonymous ResultSubscriber whose callbacks
 * report back to the view. A response with errcode 0 is shown and its progress is hidden. Any
 * other errcode is sent into that subscriber's own onError with the shared
 * SentinelException.instance, so server errors and thrown failures end in the same showError call.
 * createModel, overridden from ModelHolder, builds the model on the holder's taskQueue.
 */
package com.bravitec.HZQG.presenter

import android.content.Context
import com.bravitec.HZQG.adapter.ResultSubscriber
import com.bravitec.HZQG.mvp.model.ArticleApi
import com.bravitec.HZQG.bean.ArticleDetail
import com.bravitec.HZQG.bean.ArticleTag
import com.bravitec.HZQG.bean.ArticltList
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.j.api.impl.ArticleApiImpl
import com.bravitec.HZQG.mvp.view.ArticleCallback
import com.bravitec.HZQG.ui.ArticleListActivity
import com.bravitec.HZQG.mvp.presenter.ArticleView
import com.bravitec.library.model.ModelHolder
import com.bravitec.library.task.TaskQueueGetter
import com.bravitec.library.util.SentinelException

/**
 * The holder is typed with an ArticleCallback view and an ArticleApi model, so every callback
 * uses them as such and createModel must return an ArticleApi.
 */
class ArticlePresenter(context:Context, taskQueueGetter: TaskQueueGetter, view:ArticleCallback):ModelHolder<ArticleApi, ArticleCallback>(context,view,taskQueueGetter),ArticleView{
    override fun createModel(context:Context):ArticleApi{
        return createArticleModel(context)
    }


    /**
     * Loads one article by id. Progress and error updates here pass null as their key, unlike
     * loadArticles.
     */
    override fun loadArticleDetail(id:Int){
        view.showProgress(null)
        getModel().getArticleDetail(id,object :ResultSubscriber<BaseResult<ArticleDetail>>(){

            override fun onResult(t:BaseResult<ArticleDetail>){
                if (t.errcode == 0){
                    view.showArticleDetail(t.data)
                    view.hideProgress(null)
                }else{
                    // Reusing onError keeps one failure path: a non-zero errcode shows the same
                    // error as a failed request, and the data is never shown.
                    onError(SentinelException.instance)
                }
            }

            override fun onError(e:Throwable){
                view.showError(null)
            }
        })
    }

    /**
     * Works like loadArticleDetail but takes no argument. ArticleTag data goes to showArticleTag,
     * and every update uses a null key.
     */
    override fun loadArticleTags(){
        view.showProgress(null)
        getModel().getArticleTags(object : ResultSubscriber<BaseResult<ArticleTag>>(){
            override fun onResult(t:BaseResult<ArticleTag>){
                if (t.errcode==0){
                    view.showArticleTag(t.data)
                    view.hideProgress(null)
                }else{
                    onError(SentinelException.instance)
                }
            }

            override fun onError(e:Throwable){
                view.showError(null)
            }
        })
    }

    override fun loadArticles(type:Int,start:Int){
        // The key is computed once before the request, so the list, hideProgress and showError all
        // carry it. For example, a call with type 2 tags each of its updates with makeKey(2),
        // apart from the showProgress(null) below.
        val title = ArticleListActivity.makeKey(type)
        view.showProgress(null)
        // start is passed unchanged to listArticles.
        getModel().listArticles(type,start,object :ResultSubscriber<BaseResult<ArticltList>>(){
            override fun onResult(t:BaseResult<ArticltList>){
                if (t.errcode == 0){
                    view.showArticleList(t.data,title)
                    view.hideProgress(title)
                }else{
                    onError(SentinelException.instance)
                }

            }

            override fun onError(e:Throwable){
                view.showError(title)
            }
        })
    }
    /**
     * Builds the concrete ArticleApiImpl from the context and the holder's taskQueue. createModel
     * only delegates here.
     */
    fun createArticleModel(context:Context):ArticleApi{
        return ArticleApiImpl(context,taskQueue)
    }

}
