/*
 * Sends account requests (login, registration, verification codes, password changes, logout and
 * login refresh) through a Retrofit proxy of the api2 AccountApi rooted at the app_customer path
 * of the service root. getApiClass and createRetrofit are the two ApiHolder hooks this class fills
 * in. Each public method builds one request from getApi(), chains subscribeIoMain and hands the
 * result to the caller's observer through subscribeObserver with the holder's taskQueue.
 * resetPassword, logout and updateLogin read the current user's token from Global at the moment
 * they run, not at construction.
 */
package com.bravitec.HZQG.j.api.impl

import android.content.Context
import io.reactivex.Observer
import com.bravitec.HZQG.R
import com.bravitec.HZQG.api2.AccountApi
import com.bravitec.HZQG.mvp.api.UserApi
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.bean.User
import com.bravitec.HZQG.global.Global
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

/**
 * Account API, provides account management operation
 *
 */
class AccountApiImpl(
    context: Context,
    taskQueueGetter: TaskQueueGetter
) : ApiHolder<AccountApi>(context, taskQueueGetter), UserApi {

    override fun getApiClass(): Class<AccountApi> {
        return AccountApi::class.java
    }

    /**
     * RetrofitHelper.configureClient gets the same builder, since baseUrl returns the builder
     * itself. Whatever it sets on it is therefore included when build() runs, and its return value
     * is not used.
     */
    override fun createRetrofit(): Retrofit {
        val builder = Retrofit.Builder()
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create()).addConverterFactory(
            GsonConverterFactory.create(GsonFactory.create())
        )
        RetrofitHelper.configureClient(
            builder.baseUrl(ServerRoots.service() + "new_api/app_customer/")
        )
        return builder.build()
    }

    /**
     * login passes no Task, only the queue. register, sendVerifyCode, updatePassword and logout
     * each tag their request with their own R.id value.
     */
    override fun login(id: String, pwd: String, observer: Observer<BaseResult<User>>) {
        getApi().login(id, pwd).subscribeIoMain()
            .subscribeObserver(observer, taskQueue)
    }

    override fun register(
        mobile: String,
        pwd: String,
        vCode: String,
        observer: Observer<BaseResult<Void>>
    ) {
        getApi().register(mobile, pwd, vCode).subscribeIoMain()
            .subscribeObserver(observer, taskQueue, Task.withId(R.id.request_register))
    }

    // Send a verification code
    override fun sendVerifyCode(
        codeType: String,
        mobile: String,
        observer: Observer<BaseResult<Void>>
    ) {
        getApi().sendVerifyCode(codeType, mobile).subscribeIoMain()
            .subscribeObserver(observer, taskQueue, Task.withId(R.id.request_sendVerifyCode))
    }

    /**
     * Sends the stored user token plus mobile and code to the Retrofit changePassword call; no
     * password argument is part of this request.
     */
    override fun resetPassword(mobile: String?, code: String?, observer: Observer<BaseResult<Void>>) {
        getApi().changePassword(
            Global.getGlobal().user.token, mobile, code
        ).subscribeIoMain().subscribeObserver(observer, taskQueue)
    }

    /**
     * updatePassword maps to the Retrofit resetPassword call, while resetPassword above maps to
     * changePassword, so the two names are crossed between the interfaces.
     */
    override fun updatePassword(
        mobile: String,
        pwd: String,
        vCode: String,
        observer: Observer<BaseResult<Void>>
    ) {
        getApi().resetPassword(mobile, pwd, vCode).subscribeIoMain()
            .subscribeObserver(observer, taskQueue, Task.withId(R.id.request_resetPwd))
    }

    override fun logout(observer: Observer<BaseResult<Void>>) {
        getApi().logout(Global.getGlobal().user.token).subscribeIoMain()
            .subscribeObserver(observer, taskQueue, Task.withId(R.id.request_logout))
    }

    /**
     * Sends updateLogin with the current token. SessionKeeper calls this for its keep-alive
     * request and retries, each as a task without an id.
     */
    fun updateLogin(observer: Observer<BaseResult<Void>>) {
        getApi().updateLogin(Global.getGlobal().user.token).subscribeIoMain()
            .subscribeObserver(observer, taskQueue, Task.identity)
    }
}
