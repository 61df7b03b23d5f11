/*
 * Lifecycle callbacks, each with an optional event, that MvpDelegate forwards.
 */
package com.bravitec.library.mvp

interface MvpListener {
    fun onStart(event: Any?)
    fun onStop(event: Any?)
    fun onPause2(event: Any?)
    fun onResume2(event: Any?)
}
