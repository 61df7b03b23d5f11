package com.bravitec.HZQG.mvp.model

import io.reactivex.Observer
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.bean.CourseLibs

interface CourseLibApi {

    /**
     * One page of all practices.
     */
    fun getCourseLibs(page: Int, observer: Observer<BaseResult<CourseLibs>>)

    /**
     * One page of the practices of the category whose url is given.
     */
    fun searchCourseLibs(url: String, page: Int, observer: Observer<BaseResult<CourseLibs>>)
}
