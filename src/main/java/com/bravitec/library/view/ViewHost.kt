package com.bravitec.library.view

import android.content.Context
import android.view.View

interface ViewHost {
    /**
     * May return null, so callers must check before using it.
     */
    fun getContext(): Context?
    fun findViewById(id: Int): View?
    fun <V> findViewOfType(id: Int, type: Class<V>): V?
}
