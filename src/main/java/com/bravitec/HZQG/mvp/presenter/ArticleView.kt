package com.bravitec.HZQG.mvp.presenter

/**
 * The article loads ArticlePresenter offers: one article, the tags, or one page of a type.
 */
interface ArticleView {
    fun loadArticleDetail(id: Int)

    fun loadArticleTags()

    fun loadArticles(type: Int, start: Int)
}
