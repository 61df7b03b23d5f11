package com.bravitec.HZQG.mvp.presenter

/**
 * The book loads StudyBookPresenter offers.
 */
interface StudyView {
    fun loadStudyBooks(bid: Int)

    fun loadStudyBooks(bookType: Int, bid: Int, page_no: Int)

    fun loadBookDetail(bookName: String, bid: Int)

    fun loadBookChapter(bid: Int)
}
