package com.bravitec.HZQG.mvp.presenter

/**
 * The loads HomePresenter offers the home and find pages. showSavedHomeData and showSavedFindData
 * show the last saved home data and find data.
 */
interface HomeView {
    fun onLoadHome()

    fun onLoadFind()

    fun showSavedHomeData()

    fun showSavedFindData()

    fun onLoadFindFailed() = showSavedFindData()

    fun onLoadHomeChange()

    fun onSaveLove()
}
