/*
 * Wraps a lambda as a View.OnClickListener, passing the clicked view to it.
 */
package com.bravitec.library.util

import android.view.View

internal class FunctionClickListener(private val action: (view: View)->Unit): View.OnClickListener {
    override fun onClick(view: View) {
        action(view)
    }
}
