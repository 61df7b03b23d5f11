/*
 * A confirm dialog that offers to dial the number stored in the call_phone string resource.
 * Accepting opens the system dialer with that number filled in and then dismisses the dialog;
 * cancelling only dismisses it. The same string resource also serves as the dialog title.
 */
package com.bravitec.HZQG.dialogfragment

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.bravitec.HZQG.R
import com.bravitec.library.dialog.ConfirmDialog
import com.bravitec.library.fragment.BaseDialogFragment
import com.bravitec.library.util.getStringRes
import java.util.HashMap

/**
 * 呼叫号码的DialogFragment
 */
class CallDialogFragment : BaseDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return createDialog(savedInstanceState)
    }

    fun createDialog(savedInstanceState: Bundle?): ConfirmDialog {
        // Throws if the fragment is not attached when the dialog is built.
        val dialog = ConfirmDialog(context!!)
        dialog.setAcceptRes(R.string.call, View.OnClickListener {
            val hostActivity = activity!!
            val call = getStringRes(R.string.call_phone,hostActivity.applicationContext)
            val tel = Uri.parse("tel:$call")
            // ACTION_DIAL only fills in the number in the dialer and leaves placing the call to
            // the user. For example, a resource value of 12345 gives the URI tel:12345.
            val intent = Intent(Intent.ACTION_DIAL,tel)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            hostActivity.startActivity(intent)
            dismiss()
        })
        dialog.setCancelRes(R.string.cancel,View.OnClickListener {
            dismiss()
        })
        dialog.setTitle(R.string.call_phone)
        return dialog
    }

    private var cache:HashMap<*,*>?=null

    fun clearCache(){
        // Does nothing while cache is null.
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
