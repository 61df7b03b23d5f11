/*
 * Collects a subscription intention (phone number, WeChat number, gender and trouble choice) and
 * passes it to a SubscribePresenter. The fragment makes IntentionFormView its presenter. That view
 * looks up the form widgets, checks the input when submit is clicked and calls submitIntention on
 * the SubscribePresenter built in onRootViewCreated. When onStart reaches the form view, it shows
 * SubscribeInputDialogFragment as a child dialog, stores the current time under a global key and
 * disables the button. Dismissing that dialog posts an EventBus event through postSubmitEvent, and
 * the stored time keeps the button disabled for a day on later creation.
 */
package com.bravitec.HZQG.ui.fragment.child

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import com.bravitec.HZQG.R
import com.bravitec.HZQG.dialog.ClosableDialog
import com.bravitec.HZQG.placeholder.Placeholder
import com.bravitec.HZQG.global.Global
import com.bravitec.HZQG.mvp.presenter.MentorView
import com.bravitec.HZQG.presenter.SubscribePresenter
import com.bravitec.HZQG.mvp.view.MentorCallback
import com.bravitec.HZQG.presenter.base.MentorPresenter
import com.bravitec.HZQG.util.Validators
import com.bravitec.library.base.MvpFragment
import com.bravitec.library.fragment.BaseDialogFragment
import com.bravitec.library.mvp.MvpDelegate
import com.bravitec.library.util.findView
import com.bravitec.library.util.showToastResType
import com.bravitec.library.util.showToastType
import com.bravitec.library.util2.LayoutUtils
import com.bravitec.library.widget.AnyLayoutRadioGroup
import org.greenrobot.eventbus.EventBus

class SubscribeIntentionInputFragment : MvpFragment() {
    /**
     * The IntentionFormView returned here becomes presenter, which getFormView and
     * onRootViewCreated later cast back to its concrete types.
     */
    protected fun newPresenter() = IntentionFormView(this)

    override fun createPresenter(): MvpDelegate<*> = newPresenter()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.fragment_subscribe_firsttime_unvip, container, false)

    /**
     * Assigned in onRootViewCreated; the submit click handler reads it directly, so a click before
     * that would throw UninitializedPropertyAccessException.
     */
    lateinit private var mSubscribePresenter: MentorView
    override fun onRootViewCreated() {
        // context!! throws if the fragment is not attached; the form view itself is passed as the
        // MentorCallback argument.
        mSubscribePresenter = SubscribePresenter(context!!, presenter as MentorCallback, this)
    }

    private fun getFormView(): IntentionFormView = presenter as IntentionFormView

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class SubscribeInputDialogFragment : BaseDialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?) = createDialog(savedInstanceState)

        fun createDialog(savedInstanceState: Bundle?): ClosableDialog {
            val dialog = ClosableDialog(context)
            dialog.setContentView(R.layout.dialog_info)
            // The icon is looked up through the dialog, so this must come after setContentView,
            // which inflates the layout holding the image view.
            val img = findView<ImageView>(R.id.img_info_dialog, dialog)
            img.setImageResource(R.drawable.ic_check)
            return dialog
        }

        override fun onDismiss(dialog: DialogInterface?) {
            super.onDismiss(dialog)
            // This assumes parentFragment is a SubscribeIntentionInputFragment; any other type
            // throws ClassCastException. The event is posted only after the confirmation dialog
            // closes.
            val parent = parentFragment as SubscribeIntentionInputFragment
            parent.getFormView().postSubmitEvent()
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    class IntentionFormView(fragment: SubscribeIntentionInputFragment) : MentorPresenter<IntentionFormView>(fragment) {

        companion object {
            /**
             * 86,400,000 ms, which fits in an Int; it is widened to Long when compared with the
             * elapsed time in init.
             */
            private val oneDayMillis = DateUtils.DAY_IN_MILLIS.toInt()
        }

        private val phoneNumber = findView<EditText>(R.id.et_subsribe_phonenum, this)
        private val wechatNumber = findView<EditText>(R.id.et_subsribe_wechatnum, this)
        private val genderRadio = findView<AnyLayoutRadioGroup>(R.id.subscribe_gender, this)
        /**
         * Stays empty until a gender option is checked; the submit handler treats empty as not
         * chosen, and selectTrouble works the same way.
         */
        private var selectGender = ""
        private val troubleRadio = findView<AnyLayoutRadioGroup>(R.id.subscribe_trouble, this)
        private var selectTrouble = ""
        private val submitBtn = findView<Button>(R.id.btn_subscribe_rightnow, this)

        init {
            // Reads the timestamp written by onStart; null means no submission is recorded, so the
            // button stays enabled. Example: a value stored 3 hours ago gives 10,800,000 ms
            // elapsed, below oneDayMillis, so the button starts disabled.
            val lastTime = Global.getGlobal().getGlobalData("key_input_intention_time") as Long?
            if (lastTime != null && System.currentTimeMillis() - lastTime < oneDayMillis) {
                showAlreadySubscribed()
            }

            phoneNumber.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener removes itself first, so it runs only on the first layout pass
                    // and clears any focus the phone field got while being laid out.
                    LayoutUtils.removeOnGlobalLayoutListener(phoneNumber, this)
                    phoneNumber.clearFocus()
                }
            })

            genderRadio.setOnCheckedChangeListener {
                group: FrameLayout, checkedId: Int ->
                val rdo = findView<RadioButton>(genderRadio.checkedRadioButtonId, this@IntentionFormView)
                selectGender = rdo.text.toString()
            }

            troubleRadio.setOnCheckedChangeListener {
                group: FrameLayout, checkedId: Int ->
                val rdo = findView<RadioButton>(checkedId, this@IntentionFormView)
                selectTrouble = rdo.text.toString()
            }

            submitBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val phoneNum = phoneNumber.text.toString()
                    val wechatNum = wechatNumber.text.toString()
                    // Checks run in the order phone, WeChat number, gender, trouble; the first
                    // that fails shows its own toast and nothing is sent, so only a fully filled
                    // form reaches submitIntention.
                    if (Validators.isPhoneNumber(phoneNum)) {
                        if (!TextUtils.isEmpty(wechatNum)) {
                            if (!TextUtils.isEmpty(selectGender)) {
                                if (!TextUtils.isEmpty(selectTrouble)) {
                                    val subscribePresenter = fragment.mSubscribePresenter
                                    // A fixed id passed as the first argument of every submission.
                                    val cpid = "363763e5c3dc3a68b399058c34aecf2c"
                                    subscribePresenter.submitIntention(cpid, phoneNum, wechatNum, selectGender, selectTrouble)
                                } else {
                                    showToastResType(context, 3, R.string.choose_trouble)
                                }
                            } else {
                                showToastResType(context, 3, R.string.wirte_gender)
                            }
                        } else {
                            showToastResType(context, 3, R.string.wirte_name)
                        }
                    } else {
                        showToastResType(context, 3, R.string.please_input_valid_phone_number)
                    }

                }
            })

            // Clears focus once at construction as well, before the layout listener runs.
            phoneNumber.clearFocus()
        }

        fun postSubmitEvent() {
            // Posts a new Placeholder to the default EventBus;
            // SubscribeInputDialogFragment.onDismiss calls this, so subscribers get it only after
            // the confirmation dialog closes.
            EventBus.getDefault().post(Placeholder())
        }

        override fun onStart(event: Any?) {
            super.onStart(event)
            val inputTipDialog = SubscribeInputDialogFragment()
            // Shown through the child fragment manager so that the dialog's parentFragment is this
            // fragment, which the cast in its onDismiss relies on.
            inputTipDialog.show(fragment.childFragmentManager, null)
            // This timestamp is what init compares against, keeping the button disabled for the
            // next day.
            Global.getGlobal().setGlobalData("key_input_intention_time", System.currentTimeMillis())
            showAlreadySubscribed()
        }

        override fun onResume(event: Any?) {
            super.onResume(event)
        }

        /**
         * Hands event to the fragment's error handling and always shows the same generic message.
         */
        override fun onPause(event: Any?) {
            (fragment as MvpFragment).onPause2(event)
            showToastType(context, 4, "请正确输入您的信息！")
        }

        private fun showAlreadySubscribed() {
            // Disabling blocks further submit clicks, and the new text shows the form is already
            // subscribed.
            submitBtn.setEnabled(false)
            submitBtn.setText(context.getString(R.string.already_subscribe))
        }
    }
}
