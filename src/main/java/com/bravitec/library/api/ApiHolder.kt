/*
 * Base for holders that hand out an API service of type API built through Retrofit, keeping the
 * task queue getter only weakly. The ServiceHolder is created while this base class is being
 * constructed, so getApiClass runs before any subclass property is initialized and must not rely
 * on them.
 */
package com.bravitec.library.api

import android.content.Context
import com.bravitec.library.task.TaskQueueGetter
import retrofit2.Retrofit
import java.lang.ref.WeakReference

abstract class ApiHolder<API>(context: Context, taskQueueGetter: TaskQueueGetter) :
    ContextHolder(context) {

    private val taskQueueRef: WeakReference<TaskQueueGetter> = WeakReference(taskQueueGetter)

    /**
     * Throws NullPointerException once the weakly held getter has been garbage collected.
     */
    val taskQueue: TaskQueueGetter
        get() = taskQueueRef.get()!!

    private val apiProvider: ServiceHolder<API> = ServiceHolder(
        resolveApiClass(),
        object : ServiceHolder.RetrofitProvider {
            override fun getRetrofit(): Retrofit
                = this@ApiHolder.createRetrofit()
        }
    )

    private fun resolveApiClass(): Class<API> {
        return getApiClass()
    }

    abstract fun getApiClass(): Class<API>

    abstract fun createRetrofit(): Retrofit

    fun getApi(): API = apiProvider.getService()
}
