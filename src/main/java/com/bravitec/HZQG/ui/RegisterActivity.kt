/*
 * Drives a registration screen: the mobile, password, confirmation and code fields feed
 * updateButtonStates, which enables the send-code and register buttons, and clicks validate input
 * before handing it to a LoginPresenter built over the activity's presenter holder. Sending a code
 * calls sendVerifyCode with "register". When the holder's onCodeSent fires, it starts the
 * CountDownButton, and CountDownListener rewrites the button label on each tick and on finish.
 * PasswordConfirmWatcher reads the activity's password fields directly to flag a confirmation that
 * cannot match. The button fields must be assigned before any state update runs, because the
 * update code dereferences them with !!.
 */
package com.bravitec.HZQG.ui

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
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
import com.bravitec.library.view.CountDownButton

/**
 * 注册页面
 */
class RegisterActivity : MvpActivity<RegisterActivity.RegisterPresenterHolder>() {

    private var accountPresenter: LoginView? = null
    private var mobileInput: EditText? = null
    private var passwordInput: EditText? = null
    private var passwordConfirmInput: EditText? = null
    private var codeInput: EditText? = null
    private var sendCodeButton: CountDownButton? = null
    private var registerButton: Button? = null
    private var agreementCheckBox: CheckBox? = null

    override fun createPresenter(): RegisterPresenterHolder = RegisterPresenterHolder(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_register)
        // Created before any click can happen; both click handlers dereference it with !!.
        accountPresenter = LoginPresenter(this, this, presenter)
        R.id.tv_register_agreement.setupView<TextView>(this) {
            setOnClickListener {
                startActivity(Intent(this@RegisterActivity, WebBrowserActivity::class.java).apply {
                    putExtra("extra_url", "file:///android_asset/h5/agreement/index.html")
                })
            }
        }
        sendCodeButton = R.id.btn_send_code.setupView<CountDownButton>(this) {
            setOnClickListener {
                // Returns silently if the mobile field is not bound yet; on an invalid number,
                // isPhoneValid itself focuses the field and shows the error, so no message is
                // needed here.
                val input = mobileInput ?: return@setOnClickListener
                val phone = input.text.toString()
                if (!phone.isPhoneValid()) {
                    return@setOnClickListener
                }
                accountPresenter!!.sendVerifyCode("register", phone)
            }
            // The listener is given this same button (the receiver inside setupView), so tick and
            // finish texts are written back onto it.
            setOnCountDownListener(CountDownListener(this))
        }
        // Toggling the agreement box only recomputes button states; the register button stays
        // disabled while it is unchecked.
        agreementCheckBox = R.id.cb_ready.setupView<CheckBox>(this) {
            this.setOnCheckedChangeListener { _, _ ->
                updateButtonStates()
            }
        }
        registerButton = R.id.btn_register.setupView<Button>(this) {
            this.setOnClickListener {
                val password = passwordInput.textOf()
                val code = codeInput.textOf()
                val phone = mobileInput.textOf()

                // The password is checked before the phone, so when both are invalid only the
                // password error shows; the code is not validated here and is only required to be
                // non-empty by updateButtonStates.
                if(!Validators.isPassword(password)) {
                    passwordInput?.let {
                        it.requestFocus()
                        it.error = R.string.pwd_verify.getStringRes(applicationContext)
                    }
                    return@setOnClickListener
                }
                if (!phone.isPhoneValid()) {
                    return@setOnClickListener
                }
                accountPresenter!!.register(phone, password, code)
            }
        }
        // The dispatcher index follows the order of this id array, so 0 to 3 map to mobile,
        // password, confirmation and code; reordering the ids without changing the when below
        // would assign the wrong fields. One shared watcher instance is added to all four fields.
        ViewUtils.bindViews<SimpleTextWatcher, EditText>(this, intArrayOf(R.id.et_mobile, R.id.et_password, R.id.et_passwordConfirm, R.id.et_code),
                // WatcherCreator, 创建一个TextWatcher
                object : SimpleTextWatcher() {
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        updateButtonStates()
                    }
                },
                // WatcherAttacher, 把TextWatcher添加到输入框上
                { view, listener ->
                    view.addTextChangedListener(listener)
                },
                // ViewDispatcher, 用于给自己的字段赋值
                { index, view ->
                    when (index) {
                        0 -> mobileInput = view
                        1 -> passwordInput = view
                        2 -> passwordConfirmInput = view
                        3 -> codeInput = view
                    }
                }
        )

        // Runs after bindViews because both password fields must already be assigned; one watcher
        // instance listens to both, so editing either field rechecks the pair.
        passwordConfirmInput?.let {
            PasswordConfirmWatcher(it, this).apply {
                passwordInput!!.addTextChangedListener(this)
                it.addTextChangedListener(this)
            }
        }
        // Sets the initial enabled state, since the watchers only fire on later text changes.
        updateButtonStates()
        ToolbarHelper.initToolbar(R.id.toolbar, this)
    }

    /**
     * Example: mobile filled, password and confirmation both "abc", code filled, box unchecked:
     * send-code is enabled but register stays disabled until the box is checked.
     */
    private fun updateButtonStates() {
        if (ViewUtils.isTextEmpty(mobileInput)) {
            sendCodeButton!!.isEnabled = false
            registerButton!!.isEnabled = false
        } else {
            sendCodeButton!!.isEnabled = true
            registerButton!!.isEnabled = !(ViewUtils.isTextEmpty(passwordInput)
                    || ViewUtils.isTextEmpty(passwordConfirmInput)
                    || ViewUtils.isTextEmpty(codeInput)
                    || (passwordInput.textOf() != passwordConfirmInput.textOf())
                    || !agreementCheckBox!!.isChecked)
        }
    }

    /**
     * Extension on the typed phone string with a side effect: on failure it focuses mobileInput
     * and sets its error before returning false.
     */
    private fun String.isPhoneValid(): Boolean {

        if (!Validators.isPhoneNumber(this)) {
            mobileInput?.let {
                it.requestFocus()
                it.error = R.string.please_input_valid_phone_number.getStringRes(applicationContext)
            }
            return false
        }
        return true
    }

    class CountDownListener(private val button: CountDownButton) : CountDownButton.CountDownListener {

        override fun onTick(remainder: Int) {
            button.text = button.context.getString(R.string.n_seconds_after_sending_again, remainder)
        }

        override fun onFinish() {
            button.text = R.string.get_vcode.getStringRes(button.context)
        }
    }

    class PasswordConfirmWatcher(private val text: EditText, private val activity: RegisterActivity)
        : SimpleTextWatcher() {

        /**
         * Flags the confirmation once it can no longer become the password: with password
         * "abc123", confirmation "abc" passes, while "abx" or "abc1234" get the error. The error
         * is cleared only when either field is empty.
         */
        override fun afterTextChanged(s: Editable) {

            if (ViewUtils.isTextEmpty(activity.passwordConfirmInput) || ViewUtils.isTextEmpty(activity.passwordInput)) {
                text.error = null
                return
            }

            val passwordInputTxt = activity.passwordInput.textOf()
            val passwordConfirmInputTxt = activity.passwordConfirmInput.textOf()
            if (passwordConfirmInputTxt.length > passwordInputTxt.length ||
                    !passwordInputTxt.contains(passwordConfirmInputTxt)) {
                text.error = R.string.the_two_passwords_are_not_identical.getStringRes(activity.applicationContext)
            }
        }
    }

    /**
     * Receives onCodeSent and passes 30 to start on the activity's send-code button; the cast
     * assumes the holder was created by a RegisterActivity.
     */
    class RegisterPresenterHolder(activity: MvpActivity<RegisterPresenterHolder>)
        : ActivityPresenter<RegisterPresenterHolder>(activity) {

        // 验证码发送成功后开始倒计时
        override fun onCodeSent() {

            (activity as RegisterActivity).sendCodeButton!!.start(30)
        }
    }
}
