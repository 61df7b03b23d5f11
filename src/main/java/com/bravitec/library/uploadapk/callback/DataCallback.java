/*
 * Reports an asynchronous outcome: either a Throwable or typed data.
 */
package com.bravitec.library.uploadapk.callback;

public interface DataCallback<T> {
    void onError(Throwable e);

    void onSuccess(T data);
}
