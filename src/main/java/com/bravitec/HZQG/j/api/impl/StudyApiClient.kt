/*
 * Serves the StudyBookApi book list, detail and chapter requests from the BookApi Retrofit
 * service, which comes from getApi() and is built by createRetrofit. Each method forwards its
 * arguments unchanged, applies subscribeIoMain, and passes the Observable with the caller's
 * Observer to subscribeObserver on taskQueue. The two list calls also tag the task with
 * R.id.request_get_pic_words, while the detail and chapter calls are untagged.
 */
package com.bravitec.HZQG.j.api.impl

import android.content.Context

import io.reactivex.Observer

import com.bravitec.HZQG.R
import com.bravitec.HZQG.api2.BookApi
import com.bravitec.HZQG.mvp.model.StudyBookApi
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.bean.BookChapter
import com.bravitec.HZQG.bean.BookDetail
import com.bravitec.HZQG.bean.StudyBook
import com.bravitec.HZQG.global.ServerRoots
import com.bravitec.HZQG.util.GsonFactory
import com.bravitec.HZQG.util.RetrofitHelper
import com.bravitec.library.api.ApiHolder
import com.bravitec.library.task.Task
import com.bravitec.library.task.TaskQueueGetter
import com.bravitec.library.util.subscribeIoMain
import com.bravitec.library.util.subscribeObserver

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class StudyApiClient(context: Context, taskQueueGetter: TaskQueueGetter) : ApiHolder<BookApi>(context, taskQueueGetter), StudyBookApi {

    override fun getApiClass(): Class<BookApi> {
        return BookApi::class.java
    }

    /**
     * Uses the same adapter and converter setup as the booking client, and only the path suffix
     * differs. The learning-site root must end in a slash for the concatenation to give
     * .../new_api/study/.
     */
    override fun createRetrofit(): Retrofit {
        val builder = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.create()))
        RetrofitHelper.configureClient(
                builder.baseUrl(ServerRoots.learningSite() + "new_api/study/"))
        return builder.build()
    }

    override fun getStudyBook(page: Int, observer: Observer<BaseResult<StudyBook>>) {
        getApi().getStudyBooks(page)
                .subscribeIoMain()
                .subscribeObserver(observer, taskQueue, Task.withId(R.id.request_get_pic_words))
    }

    /**
     * This is the filtered form of getStudyBook. tagId and typeId go to getFilteredBooks in that
     * order, ahead of page.
     */
    override fun listStudyBooks(tagId: Int, typeId: Int, page: Int, observer: Observer<BaseResult<StudyBook>>) {
        getApi().getFilteredBooks(tagId, typeId, page)
                .subscribeIoMain()
                .subscribeObserver(observer, taskQueue, Task.withId(R.id.request_get_pic_words))
    }

    override fun getBookDetail(bookName: String, page: Int, observer: Observer<BaseResult<BookDetail>>) {
        getApi().getBookDetail(bookName, page)
                .subscribeIoMain()
                .subscribeObserver(observer, taskQueue)
    }

    override fun getBookChapter(bookId: Int, observer: Observer<BaseResult<BookChapter>>) {
        getApi().getBookChapter(bookId)
                .subscribeIoMain()
                .subscribeObserver(observer, taskQueue)
    }
}
