/*
 * Shows a two-button confirm dialog with a message, a cancel button and an accept button. Each
 * setter stores its text and listener and, once onCreate has run, also pushes them to the live
 * view, so it can be called before or after the dialog is shown. Because the stored values are
 * lateinit, setTitle, setCancel and setAccept all need to be called before the dialog is first
 * created, or onCreate throws. The setters return the dialog so calls can be chained.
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
 * @describe Confirm 对话框
 */
class ConfirmDialog(context: Context) : BaseDialog(context) {
    private lateinit var mTitle: CharSequence
    private lateinit var mCancelClickListener: View.OnClickListener
    private lateinit var mAcceptClickListener: View.OnClickListener
    private lateinit var mCancelText: CharSequence
    private lateinit var mAcceptText: CharSequence

    private lateinit var mTvMsg: TextView
    private lateinit var mBtnCancel: Button
    private lateinit var mBtnAccept: Button

    /**
     * Becomes true only at the end of onCreate, keeping the setters from touching views that do
     * not exist yet.
     */
    private var created = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_confirm)

        mTvMsg = R.id.tv_msg.findViewAndApply<TextView>(this) {
            text = mTitle
        }

        mBtnCancel = R.id.btn_cancel.findViewAndApply<Button>(this) {
            text = mCancelText
            setOnClickListener(mCancelClickListener)
        }

        mBtnAccept = R.id.btn_accept.findViewAndApply<Button>(this) {
            text = mAcceptText
            setOnClickListener(mAcceptClickListener)
        }

        created = true
    }

    override fun setTitle(title: CharSequence?) {
        if (created) {
            mTvMsg.text = title
        }
        // Null becomes an empty string so the stored title is never null.
        mTitle = title ?: ""
    }

    override fun setTitle(titleId: Int) {
        setTitle(titleId.getStringRes(context))
    }

    fun setCancel(text: CharSequence, l: View.OnClickListener): ConfirmDialog {
        if (created) {
            mBtnCancel.text = text
            mBtnCancel.setOnClickListener(l)
        }
        mCancelText = text
        mCancelClickListener = l

        return this
    }

    fun setAccept(text: CharSequence, l: View.OnClickListener): ConfirmDialog {
        if (created) {
            mBtnAccept.text = text
            mBtnAccept.setOnClickListener(l)
        }
        mAcceptText = text
        mAcceptClickListener = l

        return this
    }

    /**
     * Resolves the string resource through the dialog context, then behaves as setCancel.
     */
    fun setCancelRes(textId: Int, l: View.OnClickListener): ConfirmDialog {
        return setCancel(textId.getStringRes(context), l)
    }

    fun setAcceptRes(textId: Int, l: View.OnClickListener): ConfirmDialog {
        return setAccept(textId.getStringRes(context), l)
    }
}
