/*
 * Observer that records each subscription as a task in the queue and passes every event on to an
 * optional downstream observer. On subscribe, the disposable is wrapped in a DisposableTask and
 * optionally transformed by taskFn, such as Task.withId. The task is then queued before downstream
 * sees onSubscribe. The first onNext or an error removes the task again by its disposable hash.
 */
package com.bravitec.library.task.rx

import android.util.Log
import com.bravitec.library.task.Task
import com.bravitec.library.task.TaskQueueGetter
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class TaskQueueObserver<T>(
    private val taskQueueGetter: TaskQueueGetter,
    private val taskFn: ((Task) -> Task)?,
    private val downstream: Observer<T>?,
) : Observer<T> {

    private var currentTask: Task? = null

    override fun onError(e: Throwable) {
        downstream?.onError(e)
        releaseTask()
        Log.i("RETROFIT_ERROR", e.toString())
    }

    override fun onSubscribe(d: Disposable) {
        val dtask = DisposableTask()
        dtask.setDisposable(TaskDisposableAdapter(d))
        var task = dtask.let {
            if (taskFn != null) taskFn.invoke(it) else it
        }
        this.currentTask = task
        var id = task.id
        // A task marked replacesSameId first cancels queued tasks that carry the same id.
        if (task.replacesSameId && id != null) {
            taskQueueGetter.getTaskQueue().cancelById(id)
        }
        taskQueueGetter.getTaskQueue().add(task)
        downstream?.onSubscribe(d)
    }

    override fun onNext(t: T) {
        downstream?.onNext(t)
        // Releasing goes through cancelByHash, which disposes this subscription, so the first item
        // ends it; onComplete does not release.
        releaseTask()
    }

    override fun onComplete() {
        downstream?.onComplete()
    }

    /**
     * The hash comes from the adapter set in onSubscribe, so it matches only this observer's task.
     */
    private fun releaseTask() {
        currentTask?.disposableHash?.let {
            taskQueueGetter.getTaskQueue().cancelByHash(it)
        }
    }
}
