package com.bravitec.HZQG.mvp.presenter

/**
 * The video-course loads VideoClassifyPresenter offers: the first page with its filters, or one
 * page of a tag and category.
 */
interface ProgressView {
    fun showProgress()

    fun updateProgress(gid: Int, type: String?, start: Int)
}
