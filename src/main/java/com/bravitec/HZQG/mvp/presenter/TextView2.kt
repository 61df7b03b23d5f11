package com.bravitec.HZQG.mvp.presenter

/**
 * The course video detail load CourseVideoDetailPresenter offers.
 */
interface TextView2 {
    fun showText(url: String)
}
