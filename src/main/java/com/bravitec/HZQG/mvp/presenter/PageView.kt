package com.bravitec.HZQG.mvp.presenter

/**
 * The article loads ArticlePresenter offers: one article, the tags, or one page of a type.
 */
interface PageView {
    fun onPageLoaded(type: Int)

    fun onRefresh()

    fun onPageChanged(type: Int, start: Int)
}
