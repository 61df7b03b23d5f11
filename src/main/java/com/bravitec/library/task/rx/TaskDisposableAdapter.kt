/*
 * Passes isDisposed and dispose to an RxJava Disposable; without a hashCode override each adapter
 * hashes by identity.
 */
package com.bravitec.library.task.rx

import com.bravitec.library.task.Task
import io.reactivex.disposables.Disposable

class TaskDisposableAdapter(private val disposable: Disposable) : Task.TaskDisposable {
    override val isDisposed: Boolean
        get() = disposable.isDisposed


    override fun dispose() {
         disposable.dispose()
    }
}
