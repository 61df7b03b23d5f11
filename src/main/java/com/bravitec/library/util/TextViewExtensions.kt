package com.bravitec.library.util

import android.widget.TextView

/**
 * Get text of a [TextView].
 */
fun TextView?.textOf() = this!!.text.toString()
