/*
 * Keeps the given context only through a weak reference.
 */
package com.bravitec.library.api

import android.content.Context
import java.lang.ref.WeakReference

abstract class ContextHolder(context: Context) {
    private val contextRef: WeakReference<Context> = WeakReference(context)
}
