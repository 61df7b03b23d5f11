/*
 * Holds at most one dialog at a time: show first hides any earlier dialog, then builds a new one.
 * Both hide and a user cancel clear the field, so a later hide does nothing.
 */
package com.bravitec.library.base;

import android.content.Context;
import android.content.DialogInterface;

import com.bravitec.library.dialog.ProgressDialog;

/**
 * The progress dialog that BaseActivity and BaseFragment show while a task runs; cancelling it
 * hands the task's id to the given callback.
 */
class ProgressHolder {

    interface CancelListener {
        void onProgressCancel(Object taskId);
    }

    private ProgressDialog progressDialog;

    void show(Context context, CharSequence message, final Object taskId, final CancelListener listener) {
        hide();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message == null ? null : message.toString());
        // The back key can cancel the dialog, but a touch outside it cannot, so only the back key
        // reaches the listener.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cleared before the listener runs, so a hide called during or after the listener
                // finds nothing to dismiss.
                progressDialog = null;
                listener.onProgressCancel(taskId);
            }
        });
        progressDialog.show();
    }

    void hide() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
