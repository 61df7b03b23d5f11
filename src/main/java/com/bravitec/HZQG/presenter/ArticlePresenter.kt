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
 * Every callback casts view to ArticleCallback and model to ArticleApi, so this holder must be
 * given an ArticleCallback view and createModel must return an ArticleApi.
 */
class ArticlePresenter(context:Context, taskQueueGetter: TaskQueueGetter, view:ArticleCallback):ModelHolder<ArticleApi, ArticleCallback>(context,view,taskQueueGetter),ArticleView{
    override fun createModel(context:Context):ArticleApi{
        return createArticleModel(context)
    }


    override fun loadArticleDetail(id:Int){
        (view as ArticleCallback).showProgress(null)
        (getModel() as ArticleApi).getArticleDetail(id,object :ResultSubscriber<BaseResult<ArticleDetail>>(){

            override fun onResult(t:BaseResult<ArticleDetail>){
                // Only errcode 0 counts as success; any other code goes through onError with the
                // shared SentinelException, so the view gets the same showError(null) as for a
                // network failure.
                if (t.errcode == 0){
                    (view as ArticleCallback).showArticleDetail(t.data)
                    (view as ArticleCallback).hideProgress(null)
                }else{
                    onError(SentinelException.instance)
                }
            }

            override fun onError(e:Throwable){
                (view as ArticleCallback).showError(null)
            }
        })
    }

    override fun loadArticleTags(){
        (view as ArticleCallback).showProgress(null)
        (getModel() as ArticleApi).getArticleTags(object : ResultSubscriber<BaseResult<ArticleTag>>(){
            override fun onResult(t:BaseResult<ArticleTag>){
                if (t.errcode==0){
                    (view as ArticleCallback).showArticleTag(t.data)
                    (view as ArticleCallback).hideProgress(null)
                }else{
                    onError(SentinelException.instance)
                }
            }

            override fun onError(e:Throwable){
                (view as ArticleCallback).showError(null)
            }
        })
    }

    override fun loadArticles(type:Int,start:Int){
        // The title is looked up once before the request so that the list, hideProgress and
        // showError all carry the same title for this type.
        val title = ArticleListActivity.makeKey(type)
        (view as ArticleCallback).showProgress(null)
        (getModel() as ArticleApi).listArticles(type,start,object :ResultSubscriber<BaseResult<ArticltList>>(){
            override fun onResult(t:BaseResult<ArticltList>){
                if (t.errcode == 0){
                    (view as ArticleCallback).showArticleList(t.data,title)
                    (view as ArticleCallback).hideProgress(title)
                }else{
                    onError(SentinelException.instance)
                }

            }

            override fun onError(e:Throwable){
                (view as ArticleCallback).showError(title)
            }
        })
    }
    /**
     * The model is built on the queue held by ModelHolder, so its requests run on that queue.
     */
    fun createArticleModel(context:Context):ArticleApi{
        return ArticleApiImpl(context,taskQueue)
    }

}
