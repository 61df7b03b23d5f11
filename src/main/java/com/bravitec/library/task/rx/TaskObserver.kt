/*
 * RxJava Observer that forwards each event to an optional handler and skips events whose handler
 * is null. onNext goes to a Consumer set through setOnNext, while subscribe, error and complete go
 * to function-typed actions.
 */
package com.bravitec.library.task.rx

import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class TaskObserver<T> : Observer<T> {

    private var onSubscribeAction: ((Disposable) -> Unit)? = null
    private var nextConsumer: Consumer<T>? = null
    private var onErrorAction: ((Throwable) -> Unit)? = null
    private var onCompleteAction: (() -> Unit)? = null

    fun setOnNext(consumer: Consumer<T>?) {
        this.nextConsumer = consumer
    }
    /**
     * When no error action is set, the error is dropped rather than rethrown.
     */
    override fun onError(e: Throwable) {
        onErrorAction?.invoke(e)
    }

    override fun onSubscribe(d: Disposable) {
        onSubscribeAction?.invoke(d)
    }

    override fun onNext(t: T) {
        nextConsumer?.accept(t)
    }

    override fun onComplete() {
        onCompleteAction?.invoke()
    }
}
