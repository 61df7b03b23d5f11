/*
 * Defines BookingApiClient, which serves the MentorApi booking, evaluation, homework, combo,
 * agreement, intention and upload requests. Each method builds an RxJava Observable from a
 * Retrofit service, applies subscribeIoMain, and passes it with the caller's Observer to
 * subscribeObserver on taskQueue. Two services are used: TutorApi comes from getApi() and is built
 * by createRetrofit, and SystemApi comes from systemApiHolder and is built by
 * RootRetrofitProvider. Some calls also pass a Task.withId tag holding an R.id request constant,
 * and the others pass none. No method returns a value, so results reach the caller only through
 * its Observer.
 */
package com.bravitec.HZQG.j.api.impl

import android.content.Context

import io.reactivex.Observer

import com.bravitec.HZQG.R
import com.bravitec.HZQG.api2.SystemApi
import com.bravitec.HZQG.api2.TutorApi
import com.bravitec.HZQG.mvp.model.MentorApi
import com.bravitec.HZQG.bean.BaseListResult
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.bean.SubscribeRecord
import com.bravitec.HZQG.bean.Url
import com.bravitec.HZQG.bean.dirty.Combo
import com.bravitec.HZQG.bean.dirty.HomeworkRecord
import com.bravitec.HZQG.bean.dirty.Mentor
import com.bravitec.HZQG.global.ServerRoots
import com.bravitec.HZQG.util.GsonFactory
import com.bravitec.HZQG.util.RetrofitHelper
import com.bravitec.library.api.ApiHolder
import com.bravitec.library.api.ServiceHolder
import com.bravitec.library.task.Task
import com.bravitec.library.task.TaskQueueGetter
import com.bravitec.library.util.subscribeIoMain
import com.bravitec.library.util.subscribeObserver

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Booking calls go to TutorApi under new_api/booking/. Combos, agreement, resource intake and
 * image upload go to SystemApi through systemApiHolder.
 */
class BookingApiClient(context: Context, taskQueueGetter: TaskQueueGetter) : ApiHolder<TutorApi>(context, taskQueueGetter), MentorApi {
    /**
     * Kept apart from getApi(): SystemApi endpoints resolve against RootRetrofitProvider's base
     * URL, so their paths are relative to the bare site root and not to new_api/booking/.
     */
    private val systemApiHolder: ServiceHolder<SystemApi> = ServiceHolder(SystemApi::class.java, RootRetrofitProvider)

    /**
     * Uses the same RxJava2 call adapter and Gson converter as createRetrofit and differs only in
     * base URL. Each getRetrofit call builds a new Retrofit instance.
     */
    internal object RootRetrofitProvider : ServiceHolder.RetrofitProvider {
        override fun getRetrofit(): Retrofit {
                val builder = Retrofit.Builder()
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create(GsonFactory.create()))
                // configureClient gets the builder after baseUrl is set, and build() runs only
                // after it returns, so anything it changes on the builder is part of the built
                // Retrofit.
                RetrofitHelper.configureClient(builder
                        .baseUrl(ServerRoots.learningSite()))
                return builder.build()
            }

    }

    override fun listMentors(page: Int, gender: Int, field: Int, schedule: Int,
                             observer: Observer<BaseResult<Mentor>>) {
        getApi().getAllTutors(page, gender, field, schedule)
                .subscribeIoMain()
                .subscribeObserver(observer, taskQueue)
    }

    override fun getMentor(useComboId: Int, observer: Observer<BaseResult<Mentor>>) {
        getApi().getComboTutors(useComboId)
                .subscribeIoMain()
                .subscribeObserver(observer, taskQueue)
    }

    override fun getSubscribeRecords(observer: Observer<BaseListResult<SubscribeRecord>>) {
        getApi().mySubscriptions
                .subscribeIoMain()
                .subscribeObserver(observer, taskQueue)
    }

    override fun getSubscribeHistory(observer: Observer<BaseListResult<SubscribeRecord>>) {
        getApi().myFinishedSubscriptions
                .subscribeIoMain()
                .subscribeObserver(observer, taskQueue)
    }

    /**
     * The Task.withId tag carries R.id.request_subscribe_time, and submitEvaluation passes the
     * same id.
     */
    override fun bookMentor(time: String?, mentorId: Int, statisticsId: Int, observer: Observer<BaseResult<Void>>) {
        getApi().bookTutor(time, mentorId, statisticsId)
                .subscribeIoMain()
                .subscribeObserver(observer, taskQueue, Task.withId(R.id.request_subscribe_time))
    }

    override fun cancelSubscribe(id: Int, observer: Observer<BaseResult<Void>>) {
        getApi().revokeBooking(id)
                .subscribeIoMain()
                .subscribeObserver(observer, taskQueue, Task.withId(R.id.request_cancel_sub))
    }

    override fun submitEvaluation(score1: Int, score2: Int, score3: Int, advice: String?, bookingId: Int
                                  , observer: Observer<BaseResult<Void>>) {
        getApi().evaluateConsult(score1, score2, score3, advice, bookingId)
                .subscribeIoMain()
                .subscribeObserver(observer, taskQueue, Task.withId(R.id.request_subscribe_time))
    }

    override fun getApiClass(): Class<TutorApi> {
        return TutorApi::class.java
    }

    /**
     * This is the base URL for every TutorApi call. It is the learning-site root with
     * new_api/booking/ appended by plain string concatenation, so the root must end in a slash to
     * give .../new_api/booking/. The suffix supplies the trailing slash that Retrofit requires on
     * a base URL.
     */
    override fun createRetrofit(): Retrofit {
        val builder = Retrofit.Builder()
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.create()))
        RetrofitHelper.configureClient(
                builder.baseUrl(ServerRoots.learningSite() + "new_api/booking/"))
        return builder.build()
    }

    /**
     * imgs goes to replyWork unchanged, and an empty list is passed through as it is.
     */
    override fun submitHomework(recordId: Int, content: String?, imgs: List<String>
                                , observer: Observer<BaseResult<Void>>) {
        getApi().replyWork(recordId, content, imgs)
                .subscribeIoMain()
                .subscribeObserver(observer, taskQueue)
    }

    override fun getHomeworkRecords(observer: Observer<BaseListResult<HomeworkRecord>>) {
        getApi().myFinishedHomework
                .subscribeIoMain()
                .subscribeObserver(observer, taskQueue)
    }

    /**
     * Calls the SystemApi service, not getApi(), so this request goes to the site-root base URL.
     */
    override fun fetchCombo(observer: Observer<BaseResult<Combo>>) {
        systemApiHolder.service.combos.subscribeIoMain()
                .subscribeObserver(observer, taskQueue)
    }

    override fun confirmAgreement(statisticsId: String, observer: Observer<BaseResult<Void>>) {
        systemApiHolder.service.confirmAgreement(statisticsId).subscribeIoMain()
                .subscribeObserver(observer, taskQueue, Task.withId(R.id.request_confirm_agreement))
    }

    override fun submitIntention(channel_code: String, telphone: String, name: String, sex: String, hope: String, observer: Observer<BaseResult<Void>>) {
        systemApiHolder.service.submitResource(channel_code, telphone, name, sex, hope).subscribeIoMain()
                .subscribeObserver(observer, taskQueue, Task.withId(R.id.request_intention_input))
    }

    /**
     * Sends one form part named photo, using the file's own name as the filename and the whole
     * file as the body. Only the parts list is passed to uploadImages, not the MultipartBody
     * itself.
     */
    override fun uploadFile(img: File, observer: Observer<BaseResult<Url>>) {
        val builder: MultipartBody.Builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // RequestBody.create with a File reads the file contents when the request is written, so
        // img must still exist at that point.
        val body: RequestBody = RequestBody.create(MediaType.parse("multipart/form-data"), img)
        builder.addFormDataPart("photo", img.name, body)
        systemApiHolder.service.uploadImages(builder.build().parts()).subscribeIoMain().subscribeObserver(observer, taskQueue)
    }
}
