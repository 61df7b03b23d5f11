package com.bravitec.HZQG.mvp.model

import io.reactivex.Observer
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.bean.BookChapter
import com.bravitec.HZQG.bean.BookDetail
import com.bravitec.HZQG.bean.StudyBook

interface StudyBookApi {

    /**
     * One page of all books, with the filter lists.
     */
    fun getStudyBook(page: Int, observer: Observer<BaseResult<StudyBook>>)

    /**
     * One page of the books of a tag and type.
     */
    fun listStudyBooks(tagId: Int, typeId: Int, page: Int, observer: Observer<BaseResult<StudyBook>>)

    /**
     * One page of the chapters of the book whose name is given.
     */
    fun getBookDetail(bookName: String, page: Int, observer: Observer<BaseResult<BookDetail>>)

    fun getBookChapter(bookId: Int, observer: Observer<BaseResult<BookChapter>>)
}
