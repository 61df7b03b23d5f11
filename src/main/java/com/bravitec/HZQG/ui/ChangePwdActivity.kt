/*
 * Lets the user change their password using three fields (current, new and confirmation), bound
 * through bindViews. Every edit re-evaluates whether submit is enabled, and a separate watcher
 * flags a confirmation that has diverged from the new password. Submit checks the new password's
 * format and that it differs from the old one before handing both to changePassword. The fields
 * are lateinit and assigned only in the bindViews callback, so updateSubmitButton and the confirm
 * watcher must not run before that call returns. A second button opens GetCheckNumActivity, which
 * resets the password through a sent verification code.
 */
package com.bravitec.HZQG.ui

import android.os.Bundle
import android.text.Editable
import android.widget.Button
import android.widget.EditText
import com.bravitec.HZQG.R
import com.bravitec.HZQG.presenter.base.ActivityPresenter
import com.bravitec.HZQG.mvp.presenter.LoginView
import com.bravitec.HZQG.presenter.LoginPresenter
import com.bravitec.HZQG.util.ActivityNavigator
import com.bravitec.HZQG.util.Validators
import com.bravitec.HZQG.util.listener.SimpleTextWatcher
import com.bravitec.library.base.MvpActivity
import com.bravitec.library.mvp.MvpDelegate
import com.bravitec.library.util.getStringRes
import com.bravitec.library.util.setupView
import com.bravitec.library.util.textOf
import com.bravitec.library.util2.bindViews
import com.bravitec.library.util2.callback.Callbacks
import com.bravitec.library.util2.isTextEmpty

class ChangePwdActivity : MvpActivity<ChangePwdActivity.PresenterHolder>() {
    private lateinit var etPwd: EditText
    private lateinit var etNewPwd: EditText
    private lateinit var etPwdConfirm: EditText
    private lateinit var btnChangePwd: Button
    /**
     * Typed as the LoginView interface but built as a LoginPresenter in onCreate; this screen uses
     * only changePassword.
     */
    private lateinit var accountPresenter: LoginView

    override fun createPresenter(): MvpDelegate<*> = createPresenterHolder()

    protected fun createPresenterHolder(): PresenterHolder = PresenterHolder(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_pwd)
        bindToolbar(R.id.toolbar)
        // The screen's presenter, an ActivityPresenter, is the ResultCallback.
        accountPresenter = LoginPresenter(this, this, presenter)

        // The handler never compares the new password with the confirmation, because
        // updateSubmitButton enables this button only when they are equal. The format check runs
        // first, so a new password that fails Validators.isPassword reports the format message
        // even when it also equals the old one.
        btnChangePwd = setupView<Button>(R.id.btn_ok, this) {
            setOnClickListener {
                val pwd = etPwd.textOf()
                val newPwd = etNewPwd.textOf()
                when {
                    !Validators.isPassword(newPwd) -> {
                        etNewPwd.requestFocus()
                        etNewPwd.error = getStringRes(R.string.pwd_verify, applicationContext)
                    }
                    pwd == newPwd -> {
                        etNewPwd.requestFocus()
                        etNewPwd.error = getStringRes(R.string.new_pwd_and_old_pwd_alike, applicationContext)
                    }
                    else -> accountPresenter.changePassword(pwd, newPwd)
                }
            }
        }

        // The callback's index picks the field in the when below, and the ids are listed in that
        // same order (current, new, confirm), so reordering one requires reordering the other.
        bindViews(
            intArrayOf(R.id.et_password, R.id.et_new_pwd, R.id.et_passwordConfirm),
            object : SimpleTextWatcher() {
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    updateSubmitButton()
                }
            },
            TextWatcherAttacher,
            object : Callbacks.TwoArgCallback<Int, EditText> {
                override fun accept(index: Int, view: EditText) {
                    when (index) {
                        0 -> etPwd = view
                        1 -> etNewPwd = view
                        2 -> etPwdConfirm = view
                    }
                }
            }
        )
        // Sets the initial state, with the button disabled while the fields are empty, because the
        // watchers react only to later edits.
        updateSubmitButton()
        // 同一个监听同时挂在新密码和确认密码上
        val confirmWatcher = PwdConfirmWatcher(etPwdConfirm, this)
        etPwdConfirm.addTextChangedListener(confirmWatcher)
        etNewPwd.addTextChangedListener(confirmWatcher)

        setupView<Button>(R.id.btn_nav_find_pwd, this, FindPwdButtonBinder)

        ToolbarUtils.ToolbarHelper.setupToolbar(R.id.toolbar, this)
    }

    /**
     * Submit is enabled only when all three fields are non-empty and the confirmation equals the
     * new password exactly; e.g. new "abc123" with confirm "abc12" keeps it disabled.
     */
    private fun updateSubmitButton() {
        if (etPwd.isTextEmpty() || etNewPwd.isTextEmpty() || etPwdConfirm.isTextEmpty()) {
            btnChangePwd.isEnabled = false
        } else {
            val newPwd = etNewPwd.textOf()
            val confirm = etPwdConfirm.textOf()
            btnChangePwd.isEnabled = newPwd == confirm
        }
    }

    /**
     * Flags the confirmation only once typing more could no longer make it match, meaning it must
     * remain a prefix of the new password. With new "secret1", confirm "sec" shows no error, while
     * "sex" or "secret12" does. It reads both live fields through the activity rather than the
     * Editable it receives, because it serves two fields.
     */
    private class PwdConfirmWatcher(
        private val etPwdConfirm: EditText,
        private val activity: ChangePwdActivity
    ) : SimpleTextWatcher() {

        override fun afterTextChanged(s: Editable) {
            // No error is shown while either field is empty, so a confirmation typed before the
            // new password is not flagged.
            if (activity.etNewPwd.isTextEmpty() || activity.etPwdConfirm.isTextEmpty()) {
                etPwdConfirm.error = null
            } else {
                val newPwd = activity.etNewPwd.textOf()
                val confirm = activity.etPwdConfirm.textOf()
                if (confirm.length > newPwd.length || !newPwd.startsWith(confirm)) {
                    // 密码一致性验证失败后，设置一个 Error 提示
                    etPwdConfirm.error = getStringRes(R.string.the_two_passwords_are_not_identical, activity.applicationContext)
                } else {
                    etPwdConfirm.error = null
                }
            }
        }
    }

    /**
     * Only fixes the presenter's generic type to this screen.
     */
    class PresenterHolder(activity: MvpActivity<PresenterHolder>) : ActivityPresenter<PresenterHolder>(activity)

    private object TextWatcherAttacher : Callbacks.TwoArgCallback<EditText, SimpleTextWatcher> {
        override fun accept(editText: EditText, watcher: SimpleTextWatcher) {
            editText.addTextChangedListener(watcher)
        }
    }

    /**
     * Holds no state, so it can be passed to setupView without capturing the activity; it takes
     * its context from the clicked button.
     */
    private object FindPwdButtonBinder : (Button) -> Unit {
        override fun invoke(btn: Button) {
            btn.setOnClickListener {
                val context = btn.context
                ActivityNavigator.startActivity(context, GetCheckNumActivity::class.java)
            }
        }
    }
}
