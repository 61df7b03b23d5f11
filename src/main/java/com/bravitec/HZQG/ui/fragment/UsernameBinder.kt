/*
 * Shows the Global user's uname in a TextView, or no text when the user or its info is null.
 */
package com.bravitec.HZQG.ui.fragment

import android.widget.TextView
import com.bravitec.HZQG.global.Global

internal fun setUsername(textView: TextView) {
    val user = Global.getGlobal().user
    textView.text = user?.info?.uname
}
