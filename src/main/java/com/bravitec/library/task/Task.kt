/*
 * Base unit of cancellable work wrapping a TaskDisposable; cancel disposes it unless it is already
 * disposed. The disposable's hash is kept so a queue can cancel by hash, and the companion returns
 * functions that tag a task with an id.
 */
package com.bravitec.library.task

/**
 * id is what cancelById matches; replacesSameId makes a new task cancel queued tasks with the
 * same id first.
 */
abstract class Task {
    var id: Any? = null
    var replacesSameId: Boolean = false
    private var diposable: TaskDisposable? = null

    /**
     * Does nothing when no disposable has been set.
     */
    open fun cancel() {
        diposable?.let { disposable ->
            if (!disposable.isDisposed) {
                disposable.dispose()
            }
        }
    }

    open fun setDisposable(disposable: TaskDisposable) {
        this.diposable = disposable
        // Overwritten on each call, so only the latest disposable's hash can be matched by
        // cancelByHash.
        this.disposableHash = disposable.hashCode()
    }

    interface TaskDisposable {
        val isDisposed: Boolean
        fun dispose()
    }

    var disposableHash: Int? = null
        private set

    companion object {
        val identity: (Task) -> Task = { task -> task }

        /**
         * The returned function changes the task it is given and returns that same task.
         */
        fun replacingWithId(id: Any): (Task) -> Task {
            return { task ->
                task.id = id
                task.replacesSameId = true
                task
            }
        }

        fun withId(id: Any): (Task) -> Task {
            return { task ->
                task.id = id
                task
            }
        }
    }
}
