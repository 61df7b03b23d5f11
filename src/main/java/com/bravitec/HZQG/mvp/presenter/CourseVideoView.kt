package com.bravitec.HZQG.mvp.presenter

/**
 * The video-course loads VideoClassifyPresenter offers: the first page with its filters, or one
 * page of a tag and category.
 */
interface CourseVideoView {
    fun loadCourseVideos()

    fun loadCourseVideos(tagId: Int, type: String?, page: Int)
}
