/*
 * Article requests. None of them returns a value; each reports its answer, wrapped in BaseResult,
 * to the observer it is given.
 */
package com.bravitec.HZQG.mvp.model

import io.reactivex.Observer
import com.bravitec.HZQG.bean.ArticleDetail
import com.bravitec.HZQG.bean.ArticleTag
import com.bravitec.HZQG.bean.ArticltList
import com.bravitec.HZQG.bean.BaseResult

interface ArticleApi {

    /**
     * One page of the articles of a type (0 = all).
     */
    fun listArticles(type: Int, page: Int, observer: Observer<BaseResult<ArticltList>>)

    fun getArticleDetail(id: Int, observer: Observer<BaseResult<ArticleDetail>>)

    /**
     * It takes no paging or filter argument, so all the tags come in one answer.
     */
    fun getArticleTags(observer: Observer<BaseResult<ArticleTag>>)
}
