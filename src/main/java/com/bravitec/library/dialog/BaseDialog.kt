package com.bravitec.library.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import com.bravitec.library.R
import com.bravitec.library.base.FindableDialog

/**
 * @describe 基础 Dialog
 */
open class BaseDialog(context: Context) : FindableDialog(context) {

    /**
     * The dialog's context as non-null: a dialog always has one, though ViewHost declares
     * getContext() nullable.
     */
    val context: Context
        @JvmName("dialogContext") get() = getContext()!!

    override fun onCreate(savedInstanceState: Bundle?) {
        // A window feature must be requested before content is set, so this runs before
        // super.onCreate and any subclass setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        // The transparent background means only the layout's own drawing shows.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window!!.setWindowAnimations(R.style.Anim_Dialog_SlideBottom)
    }
}
