package com.bravitec.HZQG.mvp.model

import io.reactivex.Observer
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.bean.CourseVideo

interface CourseVideoApi {

    /**
     * The first page, with the filter lists.
     */
    fun getCourseVideos(observer: Observer<BaseResult<CourseVideo>>)

    /**
     * One page of the courses of a tag and category.
     */
    fun getCourseVideos(tagId: Int, type: String?, page: Int, observer: Observer<BaseResult<CourseVideo>>)
}
