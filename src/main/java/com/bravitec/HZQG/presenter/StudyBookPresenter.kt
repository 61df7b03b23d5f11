/*
 * Turns study-book requests into calls on a StudyBookApi model and reports each outcome to the
 * BookCallback view. createModel builds a StudyApiClient on the holder's task queue. Each load
 * method gets that model with getModel and passes it an anonymous ResultSubscriber. When a result
 * has errcode 0, the subscriber hands the data to a show method and then calls onStart. Any other
 * errcode is sent into onError with SentinelException.instance, so a server refusal and a thrown
 * failure both reach the view as onPause2.
 */
package com.bravitec.HZQG.presenter

import android.content.Context
import com.bravitec.HZQG.adapter.ResultSubscriber
import com.bravitec.HZQG.mvp.model.StudyBookApi
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.bean.BookChapter
import com.bravitec.HZQG.bean.BookDetail
import com.bravitec.HZQG.bean.StudyBook
import com.bravitec.HZQG.j.api.impl.StudyApiClient
import com.bravitec.HZQG.mvp.view.BookCallback
import com.bravitec.HZQG.ui.PicWordClassifyActivity
import com.bravitec.HZQG.mvp.presenter.StudyView
import com.bravitec.library.model.ModelHolder
import com.bravitec.library.task.TaskQueueGetter
import com.bravitec.library.util.SentinelException

class StudyBookPresenter(context: Context, taskQueueGetter: TaskQueueGetter, view: BookCallback) :
        ModelHolder<StudyBookApi, BookCallback>(context, view, taskQueueGetter), StudyView {

    /**
     * Every method below uses model as a StudyBookApi, the holder's model type, so this must keep
     * returning one.
     */
    override fun createModel(context: Context): StudyBookApi {
        return createStudyBookModel(context)
    }

    fun createStudyBookModel(context: Context): StudyBookApi {
        // Passes the holder's taskQueue, so the client's requests go through that queue.
        return StudyApiClient(context, taskQueue)
    }

    /**
     * No onResume2 is sent before this request, unlike in loadBookDetail and loadBookChapter.
     * Results carry a null key, which keeps them apart from the keyed tag and type lists below.
     */
    override fun loadStudyBooks(page : Int) {
        var model: StudyBookApi = getModel()
        model.getStudyBook(page, object : ResultSubscriber<BaseResult<StudyBook>>() {
            override fun onNext(result: BaseResult<StudyBook>) {
                handleResult(result)
            }

            override fun onError(e: Throwable) {
                view.onPause2(null)
            }

            private fun handleResult(result: BaseResult<StudyBook>) {
                if(result.errcode == 0) {
                    view.showStudyBook(result.data, null)
                    view.onStart(null)
                    return
                }
                // Reusing onError gives one failure path, so a reply with errcode 1 and a network
                // error both end in onPause2(null).
                onError(SentinelException.instance)
            }
        })
    }

    override fun loadStudyBooks(tagId: Int, typeId: Int, page: Int) {
        // The key leaves out page, so every page of one tagId and typeId pair reports under the
        // same key.
        val key = PicWordClassifyActivity.makeKey(tagId, typeId)
        var model = getModel()
        model.listStudyBooks(tagId, typeId, page, object : ResultSubscriber<BaseResult<StudyBook>>() {
            override fun onNext(result: BaseResult<StudyBook>) {
                handleResult(result)
            }

            override fun onError(e: Throwable) {
                view.onPause2(key)
            }

            private fun handleResult(result: BaseResult<StudyBook>) {
                if (result.errcode == 0) {
                    // The shown data and onStart both carry the key, so the view can match this
                    // reply to its tag and type pair.
                    view.showStudyBook(result.data, key)
                    view.onStart(key)
                    return
                }
                onError(SentinelException.instance)
            }
        })
    }

    override fun loadBookDetail(bookName : String, page: Int) {
        // onResume2(null) runs synchronously before the request is handed to the model, so it
        // comes before whichever onStart or onPause2 the subscriber sends.
        view.onResume2(null)
        var model = getModel()
        model.getBookDetail(bookName, page, object : ResultSubscriber<BaseResult<BookDetail>>() {
            override fun onNext(result: BaseResult<BookDetail>) {
                handleResult(result)
            }

            override fun onError(e: Throwable) {
               view.onPause2(null)
            }

            private fun handleResult(result: BaseResult<BookDetail>) {
                if (result.errcode == 0) {
                    view.showBookDetail(result.data)
                    view.onStart(null)
                    return
                }
                onError(SentinelException.instance)
            }
        })
    }

    override fun loadBookChapter(chapterId: Int) {
        view.onResume2(null)
        var model = getModel()
        model.getBookChapter(chapterId, object : ResultSubscriber<BaseResult<BookChapter>>() {
            override fun onNext(result: BaseResult<BookChapter>) {
                handleResult(result)
            }

            override fun onError(e: Throwable) {
                view.onPause2(null)
            }

            private fun handleResult(result: BaseResult<BookChapter>) {
                // This follows loadBookDetail: show the data first, then onStart(null). The data
                // is passed on as received.
                if (result.errcode == 0) {
                    view.showBookChapter(result.data)
                    view.onStart(null)
                    return
                }
                onError(SentinelException.instance)
            }
        })
    }

}
