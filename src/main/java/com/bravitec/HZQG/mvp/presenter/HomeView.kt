package com.bravitec.HZQG.mvp.presenter

/**
 * The loads HomePresenter offers the home and find pages. onSuccess and onFailure show the last
 * saved home data and find data.
 */
interface HomeView {
    fun onLoadHome()

    fun onLoadFind()

    fun onSuccess()

    fun onFailure()

    fun onLoadFindFailed() = onFailure()

    fun onLoadHomeChange()

    fun onSaveLove()
}
