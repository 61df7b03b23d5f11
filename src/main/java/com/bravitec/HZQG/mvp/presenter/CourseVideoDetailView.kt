package com.bravitec.HZQG.mvp.presenter

/**
 * The course video detail load CourseVideoDetailPresenter offers.
 */
interface CourseVideoDetailView {
    fun loadCourseVideoDetail(url: String)
}
