package com.bravitec.library.fragment

import android.support.v4.app.DialogFragment

/**
 * A [DialogFragment] whose subclasses build their dialog in onCreateDialog.
 */
abstract class BaseDialogFragment : DialogFragment()
