/*
 * Holds a context, a view and a task queue getter through weak references, and builds the model M
 * once in the constructor via createModel. Each accessor throws NullPointerException once its
 * referent has been collected.
 */
package com.bravitec.library.model

import android.content.Context
import com.bravitec.library.task.TaskQueueGetter
import java.lang.ref.WeakReference

abstract class ModelHolder<M, V>(
    context: Context,
    view: V,
    taskQueueGetter: TaskQueueGetter
) {
    private val contextRef: WeakReference<Context> = WeakReference(context)
    private val viewRef: WeakReference<V> = WeakReference(view)
    private val taskQueueRef: WeakReference<TaskQueueGetter> = WeakReference(taskQueueGetter)
    /**
     * Runs during base-class construction, so subclass properties are not yet set when createModel
     * is called; it should use only its argument.
     */
    private val model: M = createModel(context)

    abstract fun createModel(context: Context): M

    val taskQueue: TaskQueueGetter
        get() = taskQueueRef.get()!!

    val context: Context
        get() = contextRef.get()!!

    val view: V
        get() = viewRef.get()!!

    fun getModel(): M = model
}
