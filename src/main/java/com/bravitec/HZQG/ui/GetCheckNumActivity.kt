/*
 * Collects a phone number and a verification code for a password reset, then passes both to
 * ResetPasswordActivity as extras. The send button asks LoginPresenter for a "reset" code once
 * Validators accepts the number. The button's countdown starts only when the presenter reports
 * success through PresenterHolder.onCodeSent. Both fields share one watcher that calls
 * updateButtons, so send is enabled whenever a phone is present, while confirm also needs a code.
 * The code is checked here only for its length.
 */
package com.bravitec.HZQG.ui

import android.os.Bundle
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
import com.bravitec.library.view.CountDownButton

class GetCheckNumActivity : MvpActivity<GetCheckNumActivity.PresenterHolder>() {
    /**
     * These start as null and are filled during onCreate; the later !! uses rely on onCreate
     * having completed.
     */
    private var etMobile: EditText? = null
    private var etCode: EditText? = null
    /**
     * Written only by the confirm handler and holding the values last submitted there.
     */
    private var code: String? = null
    private var phone: String? = null
    private var btnSendCode: CountDownButton? = null
    private var btnOk: Button? = null
    private var accountPresenter: LoginView? = null

    override fun createPresenter(): MvpDelegate<*> = createPresenterHolder()

    protected fun createPresenterHolder(): PresenterHolder = PresenterHolder(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_getchecknum)
        accountPresenter = LoginPresenter(this, this, presenter)

        bindViews(
            intArrayOf(R.id.et_mobile, R.id.et_code),
            object : SimpleTextWatcher() {
                override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                    updateButtons()
                }
            },
            TextWatcherAttacher,
            object : Callbacks.TwoArgCallback<Int, EditText> {
                override fun accept(index: Int, view: EditText) {
                    when (index) {
                        0 -> etMobile = view
                        1 -> etCode = view
                    }
                }
            }
        )

        btnSendCode = setupView<CountDownButton>(R.id.btn_send_code, this) {
            setOnClickListener {
                val phone = etMobile.textOf()

                // An invalid number only sets an error on the phone field; no request is sent.
                if (isValidPhone(phone)) {
                    accountPresenter!!.sendVerifyCode("reset", phone)
                }
                // This listener only relabels the button. The countdown itself is started by
                // PresenterHolder.onCodeSent.
                setOnCountDownListener(object : CountDownButton.CountDownListener {
                    override fun onTick(secondsLeft: Int) {
                        text = context.getString(R.string.n_seconds_after_sending_again, secondsLeft)
                    }

                    override fun onFinish() {
                        text = getStringRes(R.string.get_vcode, context)
                    }
                })
            }
        }

        btnOk = setupView<Button>(R.id.btn_ok, this) {
            setOnClickListener {
                code = etCode!!.textOf()
                phone = etMobile!!.textOf()
                // Only a code of exactly five characters proceeds, so "1234" or "123456" gets an
                // error on the code field instead of navigating. The phone is passed on as typed,
                // without going through isValidPhone again.
                if (code!!.length == 5) {
                    val args = Bundle()
                    args.putString("extra_v_code", code)
                    args.putString("extra_v_phone_num", phone)
                    ActivityNavigator.startActivity(context, ResetPasswordActivity::class.java, args)
                } else {
                    etCode!!.error = getStringRes(R.string.please_input_valid_vcode, applicationContext)
                }
            }
        }

        updateButtons()

        ToolbarUtils.ToolbarHelper.setupToolbar(R.id.toolbar, this)
    }

    /**
     * An empty phone disables both buttons whatever the code field holds. Otherwise send is
     * enabled, and confirm needs a non-empty code; e.g. a phone with an empty code leaves send on
     * and confirm off.
     */
    private fun updateButtons() {
        if (etMobile.isTextEmpty()) {
            btnOk!!.isEnabled = false
            btnSendCode!!.isEnabled = false
        } else {
            btnSendCode!!.isEnabled = true
            btnOk!!.isEnabled = !etCode.isTextEmpty()
        }
    }

    /**
     * Returns false and puts focus and an error on the phone field when Validators rejects the
     * number; on success it leaves any earlier error in place.
     */
    private fun isValidPhone(phone: String): Boolean {
        var result = true
        if (!Validators.isPhoneNumber(phone)) {
            result = false
            etMobile?.apply {
                requestFocus()
                error = getStringRes(R.string.please_input_valid_phone_number, applicationContext)
            }
        }
        return result
    }

    /**
     * The cast back to GetCheckNumActivity in onCodeSent holds because this constructor accepts
     * only that type.
     */
    class PresenterHolder(activity: GetCheckNumActivity) :
        ActivityPresenter<PresenterHolder>(activity) {
        override fun onCodeSent() {
            val activity = activity as GetCheckNumActivity
            // The countdown is started only here, after the presenter reports the code was sent,
            // and not in the click handler.
            activity.btnSendCode!!.start(30)
        }
    }

    /**
     * Attaches the shared watcher to each field that bindViews passes in.
     */
    private object TextWatcherAttacher : Callbacks.TwoArgCallback<EditText, SimpleTextWatcher> {
        override fun accept(editText: EditText, watcher: SimpleTextWatcher) {
            editText.addTextChangedListener(watcher)
        }
    }
}
