package com.bravitec.HZQG.adapter

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * An Observer for one request: onNext hands the result to onResult, which callers override (or
 * they override onNext itself); onError prints the failure unless overridden.
 */
open class ResultSubscriber<T> : Observer<T> {

    override fun onSubscribe(d: Disposable) {
    }

    override fun onNext(t: T) {
        onResult(t)
    }

    open fun onResult(t: T) {
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onComplete() {
    }
}
