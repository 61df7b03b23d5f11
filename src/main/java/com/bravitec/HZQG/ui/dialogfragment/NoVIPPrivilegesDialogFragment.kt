package com.bravitec.HZQG.ui.dialogfragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.bravitec.HZQG.R
import com.bravitec.library.dialog.AlertDialog
import com.bravitec.library.fragment.BaseDialogFragment

/**
 * A single-button alert saying the user has no VIP privileges. The confirm button calls dismiss().
 */
class NoVIPPrivilegesDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog(bundle: Bundle?): Dialog {
        return createDialog(bundle)
    }


    private fun createDialog(bundle: Bundle?): AlertDialog {
        val context = context!!
        val dialog = AlertDialog(context)
        dialog.setAcceptRes(R.string.confirm, View.OnClickListener { dismiss() })
                .setTitle(R.string.no_vip_privileges)
        return dialog
    }
}
