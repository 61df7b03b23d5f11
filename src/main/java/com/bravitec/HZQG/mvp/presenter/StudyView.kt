package com.bravitec.HZQG.mvp.presenter

/**
 * The book loads StudyBookPresenter offers.
 */
interface StudyView {
    fun onBookSelected(bid: Int)

    fun onBookPageLoaded(bookType: Int, bid: Int, page_no: Int)

    fun onBookDetailLoaded(bookName: String, bid: Int)

    fun onChapterLoaded(bid: Int)
}
