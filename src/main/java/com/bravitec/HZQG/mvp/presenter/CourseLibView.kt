package com.bravitec.HZQG.mvp.presenter

/**
 * The practice-library loads CourseLibPresenter offers: all practices, or those of one category.
 */
interface CourseLibView {
    fun loadCourseLibs(page: Int)

    fun searchCourseLibs(url: String?, page: Int)
}
