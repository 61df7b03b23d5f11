/*
 * Contract for supplying a nullable context and looking up views by id, optionally with a
 * requested class.
 */
package com.bravitec.library.view

import android.content.Context
import android.view.View

interface ViewHost {
    fun getContext(): Context?
    fun <T : View> findViewById(id: Int): T
    fun <V> findViewOfType(id: Int, type: Class<V>): V?
}
