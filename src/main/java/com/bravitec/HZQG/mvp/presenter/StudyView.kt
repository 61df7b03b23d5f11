/*
 * loadStudyBooks has two overloads: by page only, or filtered by tag and type ids.
 */
package com.bravitec.HZQG.mvp.presenter

/**
 * The book loads StudyBookPresenter offers.
 */
interface StudyView {
    fun loadStudyBooks(page: Int)

    fun loadStudyBooks(tagId: Int, typeId: Int, page: Int)

    fun loadBookDetail(bookName: String, page: Int)

    fun loadBookChapter(chapterId: Int)
}
