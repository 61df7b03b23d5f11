/*
 * Shows a username and password form and passes a login to LoginPresenter, with the LoginCallback
 * from createPresenter receiving the result. onCreate finds the buttons, then binds both text
 * fields through ViewUtils with one shared watcher. Only after that does it read the optional user
 * name extra, because that step and updateLoginButton dereference the fields. The login button
 * stays disabled until both fields have text, and a tap still checks the password with Validators
 * before calling login. On success, LoginCallback starts the background service, refreshes the
 * push alias and tags, opens MainActivity and finishes this screen.
 */
package com.bravitec.HZQG.ui

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.bravitec.HZQG.R
import com.bravitec.HZQG.util.listener.SimpleTextWatcher
import com.bravitec.HZQG.presenter.base.ActivityPresenter
import com.bravitec.HZQG.mvp.presenter.LoginView
import com.bravitec.HZQG.presenter.LoginPresenter
import com.bravitec.HZQG.push.PushManager
import com.bravitec.HZQG.service.TimingUpdateLoginService
import com.bravitec.HZQG.util.Validators
import com.bravitec.library.base.MvpActivity
import com.bravitec.library.mvp.presenter.Presenter
import com.bravitec.library.util.findView
import com.bravitec.library.util.getStringRes
import com.bravitec.library.util2.ViewUtils
import com.bravitec.library.util2.callback.Callbacks

class LoginActivity : MvpActivity<LoginActivity.LoginCallback>() {
    private var et_password: EditText? = null
    private var et_username: EditText? = null
    private var btn_forget_pwd: TextView? = null
    private var btn_login: Button? = null
    private var btn_register: TextView? = null

    private var loginPresenter: LoginView? = null

    override fun createPresenter(): Presenter {
        return createLoginCallback()
    }

    override protected fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_login)
        // The LoginCallback from createPresenter extends ActivityPresenter, so it is the
        // ResultCallback.
        loginPresenter = LoginPresenter(this, this, presenter)
        // Each findView block configures the view before it is stored. btn_login must be set
        // before bindViews runs, because the watcher calls updateLoginButton, which uses
        // btn_login!!.
        btn_login = findView<Button>(R.id.btn_login, this) {
            setOnClickListener {
                val username: String = et_username!!.getText().toString()
                val password: String = et_password!!.getText().toString()
                // Only the password is checked here. An empty username cannot reach this point,
                // because updateLoginButton keeps the button disabled until both fields have text.
                if (!Validators.isPassword(password)) {
                    et_password?.apply {
                        requestFocus()
                        setError(getStringRes(R.string.pwd_verify, getContext()))
                    }
                } else {
                    loginPresenter!!.login(username, password)
                }
            }
        }
        btn_register = findView<TextView>(R.id.btn_register, this) {
            setOnClickListener {
                startActivity(
                    Intent(
                        this@LoginActivity,
                        RegisterActivity::class.java
                    )
                )
            }
        }
        btn_forget_pwd = findView<TextView>(R.id.btn_forget_pwd, this) {
            setOnClickListener {
                startActivity(
                    Intent(
                        this@LoginActivity,
                        GetCheckNumActivity::class.java
                    )
                )
            }
        }
        // Adds the same watcher to both fields, so typing in either one re-evaluates the login
        // button. The last callback stores each field by its index in the id array.
        ViewUtils.bindViews<SimpleTextWatcher, EditText>(
            this, intArrayOf(R.id.et_username, R.id.et_password), object: SimpleTextWatcher() {
                override
                fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                    updateLoginButton()
                }
            }, Callbacks.TwoArgCallback<EditText, SimpleTextWatcher> { editText, watcher ->
                editText.addTextChangedListener(watcher)
            }, object : Callbacks.TwoArgCallback<Int, EditText> {
                // keeps the bound views by their position in the id array
                override
                fun accept(index: Int?, editText: EditText?) {
                    when (index) {
                        0 -> et_username = editText
                        1 -> et_password = editText
                    }
                }
            })
        // A caller can prefill the user name. setText fires the watcher, and focus moves to the
        // password, the only field left to fill.
        val userName: String? = getIntent().getStringExtra("extra_user_name")
        if (userName != null) {
            et_username!!.setText(userName)
            et_password!!.requestFocus()
        }
        // The watcher reacts only to changes, so the starting state is set here; for example, the
        // button is disabled when the screen opens with both fields empty.
        updateLoginButton()
    }

    override
    /**
     * Cancels every task in the activity's task queue; the argument is not used.
     */
    fun onProgressCancel(obj: Any?) {
        getTaskQueue().cancelAll()
    }

    /**
     * Enabled only when neither field is empty. For example, a filled username with an empty
     * password gives a disabled button.
     */
    private fun updateLoginButton() {
        val button = btn_login!!
        button.setEnabled(!ViewUtils.isTextEmpty(et_username) && !ViewUtils.isTextEmpty(et_password))
    }

    protected fun createLoginCallback(): LoginCallback {
        return LoginCallback(this)
    }

    class LoginCallback(activity: LoginActivity) :
        ActivityPresenter<LoginCallback>(activity) {

        override
        /**
         * The service is started with the application context, which outlives this activity.
         * finish() at the end removes the login screen from the back stack.
         */
        fun onLoggedIn() {
            val applicationContext = activity.getApplicationContext()
            applicationContext.startService(
                Intent(
                    applicationContext,
                    TimingUpdateLoginService::class.java
                )
            )
            PushManager.getInstance().updateUserAliasAndTags()
            activity.startActivity(
                Intent(
                    activity,
                    MainActivity::class.java
                )
            )
            activity.finish()
        }
    }
}
