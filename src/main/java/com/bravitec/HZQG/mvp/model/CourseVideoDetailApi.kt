package com.bravitec.HZQG.mvp.model

import io.reactivex.Observer
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.bean.CourseVideoDetail

interface CourseVideoDetailApi {

    /**
     * The course whose detail path is given.
     */
    fun getCourseVideoDetail(url: String?, observer: Observer<BaseResult<CourseVideoDetail>>)
}
