/*
 * Sends mentor, booking, homework, upload and combo requests through a MentorApi model and reports
 * each outcome to a MentorCallback view. createModel builds a BookingApiClient on the holder's
 * task queue. Each method gets that client with getModel and hands it an anonymous
 * ResultSubscriber whose handleResult checks errcode, where 0 is the only value taken as success.
 * Methods that show a progress message first call onResume2 with a TaskInfo that pairs a string
 * resource with a request id, while list loads call onResume2(null). Which of onStart, onStop,
 * onPause2 or a result call follows, and in what order, differs from method to method.
 */
package com.bravitec.HZQG.presenter

import android.content.Context
import com.bravitec.HZQG.R
import com.bravitec.HZQG.adapter.ResultSubscriber
import com.bravitec.HZQG.mvp.model.MentorApi
import com.bravitec.HZQG.bean.BaseListResult
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.bean.SubscribeRecord
import com.bravitec.HZQG.bean.Url
import com.bravitec.HZQG.bean.dirty.Combo
import com.bravitec.HZQG.bean.dirty.HomeworkRecord
import com.bravitec.HZQG.bean.dirty.Mentor
import com.bravitec.HZQG.j.api.impl.BookingApiClient
import com.bravitec.HZQG.mvp.view.MentorCallback
import com.bravitec.HZQG.ui.MentorListActivity
import com.bravitec.HZQG.mvp.presenter.MentorView
import com.bravitec.library.model2.TaskInfo
import com.bravitec.library.model.ModelHolder
import com.bravitec.library.task.TaskQueueGetter
import com.bravitec.library.util.SentinelException
import java.io.File

class SubscribePresenter(context: Context, view: MentorCallback, taskQueueGetter: TaskQueueGetter) :
        ModelHolder<MentorApi, MentorCallback>(context, view, taskQueueGetter), MentorView {

    override fun createModel(context: Context): MentorApi {
        return createSubscribeModel(context)
    }

    /**
     * createModel returns this, and the holder's model type is MentorApi, so the two must stay in
     * agreement.
     */
    fun createSubscribeModel(context: Context): MentorApi {
        return BookingApiClient(context, taskQueue)
    }

    //老师接口
    override fun confirmAgreement(statisticsId: String) {
        // The TaskInfo carries the loading text together with the request_confirm_agreement id.
        view.onResume2(TaskInfo(context.getString(R.string.loading), R.id.request_confirm_agreement))
        val model = getModel()
        model.confirmAgreement(statisticsId, object : ResultSubscriber<BaseResult<Void>>() {
            override fun onNext(result: BaseResult<Void>) {
                handleResult(result)
            }

            // Failure does not use onPause2 here. It reports setLoading(false) and then
            // onStart(null), so onStart closes the request either way and setLoading carries the
            // outcome.
            override fun onError(e: Throwable) {
                view.setLoading(false)
                view.onStart(null)
            }

            private fun handleResult(result: BaseResult<Void>) {
                if (result.errcode == 0) {
                    // On success, setLoading(true) comes before the same onStart(null).
                    view.setLoading(true)
                    view.onStart(null)
                    return
                }
                onError(SentinelException.instance)
            }
        })
    }

    override fun loadHomework() {
        view.onResume2(null)
        var model = getModel()
        model.getHomeworkRecords(object : ResultSubscriber<BaseListResult<HomeworkRecord>>() {
            override fun onNext(result: BaseListResult<HomeworkRecord>) {
                handleResult(result)
            }

            override fun onError(e: Throwable) {
                view.onPause2(null)
            }

            private fun handleResult(result: BaseListResult<HomeworkRecord>) {
                if (result.errcode == 0) {
                    // An empty list is reported with onStop instead of being shown, and onStart is
                    // sent only when there are records. loadSubscribeRecords and loadSubscribeHistory
                    // follow the same rule.
                    if (result.data.size == 0) {
                        view.onStop(null)
                    } else {
                        view.showHomeworkRecords(result.data)
                        view.onStart(null)
                    }
                    return
                }
                onError(SentinelException.instance)
            }
        })
    }

    /**
     * No onResume2 is sent first. Success reports only onStart(null), and both thrown errors and
     * nonzero errcodes report onPause2(null).
     */
    override fun submitHomework(tid: Int, pics: String?, imgs: List<String>) {
        val model = getModel()
        model.submitHomework(tid, pics, imgs, object : ResultSubscriber<BaseResult<Void>>() {
            override fun onNext(result: BaseResult<Void>) {
                handleResult(result)
            }

            override fun onError(e: Throwable) {
                view.onPause2(null)
            }

            private fun handleResult(result: BaseResult<Void>) {
                if (result.errcode == 0) {
                    view.onStart(null)
                    return
                }
                onError(SentinelException.instance)
            }
        })
    }

    /**
     * Reports only through showSaveResult: true with the returned url on success, or false with
     * null on any failure. Neither onStart nor onPause2 is called.
     */
    override fun uploadImage(img: File) {
        val model = getModel()
        model.uploadFile(img, object : ResultSubscriber<BaseResult<Url>>() {
            override fun onNext(result: BaseResult<Url>) {
                handleResult(result)
            }

            override fun onError(e: Throwable) {
                view.showSaveResult(false, null)
            }

            private fun handleResult(result: BaseResult<Url>) {
                if (result.errcode == 0) {
                    view.showSaveResult(true, result.data.url)
                    return
                }
                onError(SentinelException.instance)
            }
        })
    }

    override fun loadMentors(page: Int, gender: Int, field: Int, schedule: Int) {
        // The key holds gender, field and schedule but not page, so every page of one filter
        // shares a key.
        val key: String = MentorListActivity.formatKey(gender, field, schedule)
        var model = getModel()
        model.listMentors(page, gender, field, schedule, object : ResultSubscriber<BaseResult<Mentor>>() {
            override fun onNext(result: BaseResult<Mentor>) {
                handleResult(result)
            }

            override fun onError(e: Throwable) {
                view.onPause2(key)
            }

            private fun handleResult(result: BaseResult<Mentor>) {
                if (result.errcode == 0) {
                    // A null data still counts as success. It is replaced by an empty list, so the
                    // view still gets a show call and then onStart(key).
                    if (result.data == null) {
                        view.showMentorItemsByName(ArrayList(), key)
                    } else {
                        // Only the values of data.data are passed, collected into a new List by
                        // toList.
                        view.showMentorItemsByName(result.data.data.values.toList(), key)
                    }
                    view.onStart(key)
                    return
                }
                onError(SentinelException.instance)
            }
        })
    }

    /**
     * No loading state is started here, and success sends no onStart. onError passes the combo id
     * itself to onPause2.
     */
    override fun loadComboMentors(useComboId: Int) {
        var model = getModel()
        model.getMentor(useComboId, object : ResultSubscriber<BaseResult<Mentor>>() {
            override fun onNext(result: BaseResult<Mentor>) {
                handleResult(result)
            }

            override fun onError(e: Throwable) {
                view.onPause2(useComboId)
            }

            private fun handleResult(result: BaseResult<Mentor>) {
                if (result.errcode == 0) {
                    // Unlike loadMentors, there is no null branch for result.data. The combo id
                    // takes the place of a key in showMentorItemsByPage.
                    view.showMentorItemsByPage(result.data.data.values.toList(), useComboId)
                    return
                }
                onError(SentinelException.instance)
            }
        })
    }

    override fun loadSubscribeRecords() {
        view.onResume2(null)
        var model = getModel()
        model.getSubscribeRecords(object : ResultSubscriber<BaseListResult<SubscribeRecord>>() {
            override fun onNext(result: BaseListResult<SubscribeRecord>) {
                handleResult(result)
            }

            override fun onError(e: Throwable) {
                view.onPause2(null)
            }

            private fun handleResult(result: BaseListResult<SubscribeRecord>) {
                if (result.errcode == 0) {
                    if (result.data.size == 0) {
                        view.onStop(null)
                    } else {
                        view.showSubscribeRecords(result.data)
                        view.onStart(null)
                    }
                    return
                }
                onError(SentinelException.instance)
            }
        })
    }

    /**
     * This uses the same showSubscribeRecords view call as loadSubscribeRecords, so history and
     * current records reach the view through one method.
     */
    override fun loadSubscribeHistory() {
        view.onResume2(null)
        var model = getModel()
        model.getSubscribeHistory(object : ResultSubscriber<BaseListResult<SubscribeRecord>>() {
            override fun onNext(result: BaseListResult<SubscribeRecord>) {
                handleResult(result)
            }

            override fun onError(e: Throwable) {
                view.onPause2(null)
            }

            private fun handleResult(result: BaseListResult<SubscribeRecord>) {
                if (result.errcode == 0) {
                    if (result.data.size == 0) {
                        view.onStop(null)
                    } else {
                        view.showSubscribeRecords(result.data)
                        view.onStart(null)
                    }
                    return
                }
                onError(SentinelException.instance)
            }
        })
    }

    override fun bookMentor(time: String?, mentorId: Int, statisticsId: Int) {
        // The TaskInfo pairs the subing text with the request_subscribe_time id.
        view.onResume2(TaskInfo(context.getString(R.string.subing), R.id.request_subscribe_time))
        var model = getModel()
        model.bookMentor(time, mentorId, statisticsId, object : ResultSubscriber<BaseResult<Void>>() {
            override fun onNext(result: BaseResult<Void>) {
                handleResult(result)
            }

            // A thrown error reports the fixed sub_fail string through onPause2.
            override fun onError(e: Throwable) {
                view.onPause2(context.getString(R.string.sub_fail))
            }

            private fun handleResult(result: BaseResult<Void>) {
                if (result.errcode == 0) {
                    view.onStart(null)
                } else {
                    // A nonzero errcode does not go through onError here. The server's errmsg text
                    // goes to onPause2, so the view shows that message instead of sub_fail.
                    view.onPause2(result.errmsg.toString())
                }
            }
        })
    }

    override fun cancelSubscribe(subscribeId: Int) {
        // Every path below ends in onStart(null), and setLoadingResult carries the outcome.
        view.onResume2(TaskInfo(context.getString(R.string.loading), R.id.request_cancel_sub))
        var model = getModel()
        model.cancelSubscribe(subscribeId, object : ResultSubscriber<BaseResult<Void>>() {
            override fun onNext(result: BaseResult<Void>) {
                handleResult(result)
            }

            override fun onError(e: Throwable) {
                // A thrown error gives setLoadingResult(false, null), with no message.
                view.setLoadingResult(false, null)
                view.onStart(null)
            }

            private fun handleResult(result: BaseResult<Void>) {
                if (result.errcode == 0) {
                    view.setLoadingResult(true, null)
                    view.onStart(null)
                    return
                }
                // A nonzero errcode gives setLoadingResult(false, errmsg), so only a server
                // refusal carries text.
                view.setLoadingResult(false, result.errmsg)
                view.onStart(null)
            }
        })
    }

    override fun submitEvaluation(score1: Int, score2: Int, score3: Int,  advice: String?, bookingId: Int) {
        view.onResume2(TaskInfo(context.getString(R.string.pushing), R.id.request_subscribe_evaluate))
        var model = getModel()
        model.submitEvaluation(score1, score2, score3, advice, bookingId, object : ResultSubscriber<BaseResult<Void>>() {
            override fun onNext(result: BaseResult<Void>) {
                handleResult(result)
            }

            override fun onError(e: Throwable) {
                // e.toString() gives the exception's class name followed by its message, and that
                // text goes to onPause2.
                view.onPause2(e.toString())
            }

            private fun handleResult(result: BaseResult<Void>) {
                if (result.errcode == 0) {
                    view.onStart(null)
                } else {
                    // A nonzero errcode sends the server's errmsg to onPause2 instead of going
                    // through onError.
                    view.onPause2(result.errmsg.toString())
                }
            }
        })
    }

    override fun submitIntention(channel_code: String, telphone: String, name: String, sex: String,hope: String) {
        view.onResume2(TaskInfo(context.getString(R.string.subing), R.id.request_intention_input))
        var model = getModel()
        model.submitIntention(channel_code, telphone, name, sex, hope, object : ResultSubscriber<BaseResult<Void>>() {
            override fun onNext(result: BaseResult<Void>) {
                handleResult(result)
            }

            override fun onError(e: Throwable) {
                // Both failure paths end here, so onPause2 receives e.toString().
                view.onPause2(e.toString())
            }

            private fun handleResult(result: BaseResult<Void>) {
                if (result.errcode == 0) {
                    view.onStart(null)
                    return
                }
                // Going through onError means a nonzero errcode reaches the view as
                // SentinelException.instance.toString(), not as the server's errmsg.
                onError(SentinelException.instance)
            }
        })
    }

    override fun loadCombos() {
        view.onResume2(null)
        var model = getModel()
        model.fetchCombo(object : ResultSubscriber<BaseResult<Combo>>() {
            override fun onNext(result: BaseResult<Combo>) {
                handleResult(result)
            }

            override fun onError(e: Throwable) {
                // onPause2(null) is followed by onStart(null), so a failure also ends with
                // onStart.
                view.onPause2(null)
                view.onStart(null)
            }

            private fun handleResult(result: BaseResult<Combo>) {
                if (result.errcode == 0) {
                    // 走到这里 表示 接口通了
                    if (result.data == null) {
                        view.onStop(null)
                    } else {
                        // A null data and an empty or null combos list both report onStop(null)
                        // instead of calling showCombo.
                        if (result.data.combos == null || result.data.combos.size == 0) {
                            view.onStop(null)
                        } else {
                            view.showCombo(result.data)
                        }
                    }
                    // onStart(null) is sent after every reply with errcode 0. For example, errcode
                    // 0 with zero combos gives onStop(null) then onStart(null), and one or more
                    // combos gives showCombo then onStart(null).
                    view.onStart(null)
                    return
                }
                onError(SentinelException.instance)
            }
        })
    }
}
