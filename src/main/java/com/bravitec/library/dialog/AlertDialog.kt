/*
 * Shows a one-button alert with a message and an accept button. Each setter stores its value and,
 * once onCreate has run, also updates the live view, so it can be called before or after the
 * dialog is created. The stored values are lateinit, so setTitle and setAccept must both be called
 * before the dialog is first created, or onCreate throws.
 */
package com.bravitec.library.dialog

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.bravitec.library.R
import com.bravitec.library.util.findViewAndApply
import com.bravitec.library.util.getStringRes

/**
 * @describe Alert 对话框
 */
class AlertDialog(context: Context) : BaseDialog(context) {
    private lateinit var mTitle: CharSequence
    private lateinit var mAcceptClickListener: View.OnClickListener
    private lateinit var mAcceptText: CharSequence

    private lateinit var mTvMsg: TextView
    private lateinit var mBtnAccept: Button

    /**
     * Set at the end of onCreate; before then the view fields are not yet initialized.
     */
    private var created = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_alert)

        mTvMsg = R.id.tv_msg.findViewAndApply<TextView>(this) {
            text = mTitle
        }

        mBtnAccept = R.id.btn_alert.findViewAndApply<Button>(this) {
            text = mAcceptText
            setOnClickListener(mAcceptClickListener)
        }

        created = true
    }

    override fun setTitle(title: CharSequence?) {
        if (created) {
            mTvMsg.text = title
        }
        // A null title is kept as an empty string so onCreate has a value to show.
        mTitle = title ?: ""
    }

    override fun setTitle(titleId: Int) {
        setTitle(titleId.getStringRes(context))
    }

    fun setAccept(text: CharSequence, l: View.OnClickListener): AlertDialog {
        if (created) {
            mBtnAccept.text = text
            mBtnAccept.setOnClickListener(l)
        }
        mAcceptText = text
        mAcceptClickListener = l

        return this
    }

    fun setAcceptRes(textId: Int, l: View.OnClickListener): AlertDialog {
        return setAccept(textId.getStringRes(context), l)
    }
}
