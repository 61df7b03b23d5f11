/*
 * Drives a reset-password screen that reads a phone number and a verification code from the
 * launching intent's extras. It collects a new password twice and submits all three values through
 * updatePassword on a LoginPresenter. A shared text watcher keeps the confirm button enabled only
 * while both fields are non-empty and equal, and ResetPasswordConfirmWatcher marks the
 * confirmation field when it diverges. The button is assigned after the watchers are attached, and
 * updateButtonState dereferences it with !!.
 */
package com.bravitec.HZQG.ui

import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import com.bravitec.HZQG.R
import com.bravitec.HZQG.presenter.base.ActivityPresenter
import com.bravitec.HZQG.mvp.presenter.LoginView
import com.bravitec.HZQG.presenter.LoginPresenter
import com.bravitec.HZQG.util.Validators
import com.bravitec.HZQG.util.listener.SimpleTextWatcher
import com.bravitec.library.base.MvpActivity
import com.bravitec.library.util.getStringRes
import com.bravitec.library.util.setupView
import com.bravitec.library.util.textOf
import com.bravitec.library.util2.ViewUtils

/**
 * 重置密码页面
 */
class ResetPasswordActivity : MvpActivity<ResetPasswordActivity.ResetPresenterHolder>() {
    private var newPasswordInput: EditText? = null
    private var passwordConfirmInput: EditText? = null
    private var confirmButton: Button? = null
    private var phoneNumber: String? = null
    private var verifyCode: String? = null
    private var accountPresenter: LoginView? = null
    override fun createPresenter(): ResetPresenterHolder = ResetPresenterHolder(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_reset_password)
        // Read once at creation; the click handler later passes both values unchanged to
        // updatePassword.
        intent.extras.apply {
            phoneNumber = getString("extra_v_phone_num")
            verifyCode = getString("extra_v_code")
        }
        accountPresenter = LoginPresenter(this, this, presenter)

        // Ids are dispatched in array order, so index 0 is the password field and index 1 the
        // confirmation, matching the when below.
        ViewUtils.bindViews<SimpleTextWatcher, EditText>(this, intArrayOf(R.id.et_password, R.id.et_passwordConfirm),
                object : SimpleTextWatcher() {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        updateButtonState()
                    }
                },
                // WatcherAttacher, 把TextWatcher添加到输入框上
                { view, simpleTextWatcher ->
                    view.addTextChangedListener(simpleTextWatcher)
                },
                // ViewDispatcher, 用于给自己的字段赋值
                { index, view ->
                    when (index) {
                        // Index 0 is et_password and index 1 is et_passwordConfirm.
                        0 -> newPasswordInput = view
                        1 -> passwordConfirmInput = view
                    }
                }
        )

        // Attached after bindViews so both fields are set; one instance watches both, so typing in
        // either rechecks the pair.
        passwordConfirmInput?.let {
            ResetPasswordConfirmWatcher(it, this).apply {
                it.addTextChangedListener(this)
                newPasswordInput!!.addTextChangedListener(this)
            }
        }
        // Must be assigned before updateButtonState runs; the explicit call at the end of onCreate
        // relies on this order.
        confirmButton = R.id.btn_ok.setupView<Button>(this) {
            setOnClickListener {
                val phoneNum = phoneNumber
                val verifyCd = verifyCode
                val newPassword = newPasswordInput.textOf()
                // Only the new password's format is checked here; equality with the confirmation
                // is already enforced by the button's enabled state.
                if (!Validators.isPassword(newPassword)) {
                    newPasswordInput?.let {
                        it.requestFocus()
                        it.error = R.string.pwd_verify.getStringRes(applicationContext)
                    }
                    return@setOnClickListener
                }
                if (!phoneNum!!.isPasswordValid()) {
                    return@setOnClickListener
                }
                // Requires both intent extras to have been present, since the !! on verifyCd and
                // the earlier one on phoneNum throw otherwise.
                accountPresenter!!.updatePassword(phoneNum, newPassword, verifyCd!!)
            }
        }
        updateButtonState()
        ToolbarHelper.initToolbar(R.id.toolbar, this)
    }

    /**
     * Example: "abc" and "abc" enable the button; "abc" and "ab", or any empty field, disable it.
     */
    private fun updateButtonState() {
        confirmButton!!.isEnabled = if (ViewUtils.isTextEmpty(newPasswordInput)
                || ViewUtils.isTextEmpty(passwordConfirmInput)) {
            false
        } else {
            newPasswordInput.textOf() == passwordConfirmInput.textOf()
        }
    }

    private fun String.isPasswordValid(): Boolean {

        return true
    }

    class ResetPasswordConfirmWatcher(private val text: EditText, private val activity: ResetPasswordActivity)
        : SimpleTextWatcher() {
        /**
         * Runs on onTextChanged rather than afterTextChanged as on the register screen, with the
         * same rule: a confirmation longer than the password, or not contained in it, sets the
         * error (password "abc123" with confirmation "abd" fails). Either field being empty clears
         * the error.
         */
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            if (ViewUtils.isTextEmpty(activity.passwordConfirmInput) || ViewUtils.isTextEmpty(activity.newPasswordInput)) {
                text.error = null
                return
            }

            val passwordInputTxt = activity.newPasswordInput.textOf()
            val passwordConfirmInputTxt = activity.passwordConfirmInput.textOf()
            if (passwordConfirmInputTxt.length > passwordInputTxt.length ||
                    !passwordInputTxt.contains(passwordConfirmInputTxt)) {
                text.error = R.string.the_two_passwords_are_not_identical.getStringRes(activity.applicationContext)
            }
        }
    }

    class ResetPresenterHolder(activity: MvpActivity<ResetPresenterHolder>)
        : ActivityPresenter<ResetPresenterHolder>(activity)

}
