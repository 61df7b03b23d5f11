/*
 * Task backed by an RxJava Disposable through TaskDisposableAdapter, or set later with
 * setDisposable.
 */
package com.bravitec.library.task.rx

import com.bravitec.library.task.Task
import io.reactivex.disposables.Disposable

class DisposableTask : Task {
    constructor() {
    }

    constructor(disposable: Disposable) {
        setDisposable(TaskDisposableAdapter(disposable))
    }
}
