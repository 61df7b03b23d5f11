package com.bravitec.HZQG.session

import android.content.Context
import android.content.Intent
import io.reactivex.Observer
import com.bravitec.HZQG.adapter.ResultSubscriber
import com.bravitec.HZQG.bean.BaseResult
import com.bravitec.HZQG.j.api.impl.AccountApiImpl
import com.bravitec.HZQG.service.TimingUpdateLoginService
import com.bravitec.library.connectivity.NetworkMonitor
import com.bravitec.library.task.TaskQueue
import com.bravitec.library.task.TaskQueueGetter
import com.bravitec.library.task.TaskQueueImpl
import com.bravitec.library.util.SentinelException

/**
 * 维持长登录
 *
 */
class SessionKeeper(private val context: Context) : TaskQueueGetter {

    // Request queue
    private val taskQueue = TaskQueueImpl()

    private var accountApi: AccountApiImpl? = null

    // Number of request retries
    private var retryCount = 0

    /**
     * This instance is the TaskQueueGetter passed to AccountApiImpl, so its requests go through
     * this queue.
     */
    override fun getTaskQueue(): TaskQueue {
        return taskQueue
    }

    /**
     * Keep connection alive for long period
     *
     * Request an api call to keep connection alive for long period.
     * Retry while the network is available, up to 10 attempts
     *
     * @param callback request result call back
     */
    fun keepSessionAlive(callback: SessionCallback) {
        // The API holder is created on the first call and reused afterwards, so repeated calls
        // share one instance and one queue.
        if (accountApi == null) {
            accountApi = AccountApiImpl(context, this)
        }
        retryCount = 0

        requestWithRetry(object : ResultSubscriber<BaseResult<Void>>() {
            override fun onNext(t: BaseResult<Void>) {

                // Processes result
                if (t.errcode != 0) {
                    // A nonzero errcode is routed through onError, so it uses up the same retry
                    // budget as a transport error.
                    onError(SentinelException.instance)
                } else {
                    callback.onSuccess()
                }
            }

            override fun onError(e: Throwable) {
                // Retries reuse this same subscriber, and each attempt raises retryCount in
                // requestWithRetry.
                requestWithRetry(this, callback)
            }

        }, callback)

        //启动服务
        val timingUpdateLoginService = Intent(context, TimingUpdateLoginService::class.java)
        // The service is started on every call once the first request is dispatched, whatever that
        // request's outcome.
        context.startService(timingUpdateLoginService)
    }


    private fun requestWithRetry(
        observer: Observer<BaseResult<Void>>,
        callback: SessionCallback
    ) {
        // A request is made only while the network state is nonzero and fewer than 10 have been
        // made in this call; keepSessionAlive resets retryCount.
        if (NetworkMonitor.getInstance(context).networkState.type != 0 && retryCount < 10) {
            retryCount++
            accountApi!!.updateLogin(observer)
        } else {
            // Request for long period fail
            callback.onFailure()
        }
    }

    /**
     * Callback interface
     */
    interface SessionCallback {
        /**
         * Callback for successful result
         */
        fun onSuccess()

        /**
         * Callback of request failure
         */
        fun onFailure()
    }
}
