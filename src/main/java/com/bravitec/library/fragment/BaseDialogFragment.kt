package com.bravitec.library.fragment

import android.app.Dialog
import android.os.Bundle
import android.support.v4.app.DialogFragment

/**
 * A [DialogFragment] whose dialog is built by [createDialog].
 */
abstract class BaseDialogFragment<D : Dialog> : DialogFragment() {
    /**
     * Final, so subclasses supply their dialog only through createDialog.
     */
    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return createDialog(savedInstanceState)
    }

    /**
     * Called with the saved state bundle, which is null on first creation.
     */
    abstract fun createDialog(bundle: Bundle?): D
}
