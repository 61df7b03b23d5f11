package com.bravitec.HZQG.mvp.presenter

/**
 * The practice-library loads CourseLibPresenter offers: all practices, or those of one category.
 */
interface ItemView {
    fun onItemSelected(position: Int)

    fun onItemChanged(url: String?, gid: Int)
}
