/*
 * Shows the meal combos passed in the fragment's arguments as cards in a banner, and turns each
 * card action into one of three dialogs hosted in the child fragment manager. When a dialog is
 * confirmed, it finds this fragment through parentFragment and calls MealPresenter, which hands
 * the work to the SubscribePresenter built in onRootViewCreated. That SubscribePresenter gets the
 * fragment's presenter as its MentorCallback. Its results come back through setLoading and
 * setLoadingResult, which either show a toast or post a SubscriptionChangedEvent. The lateinit
 * field must be set in onRootViewCreated before any dialog action reaches the presenter.
 */
package com.bravitec.HZQG.ui.fragment.child

import com.bravitec.HZQG.global.ServerRoots
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import com.bravitec.HZQG.R
import com.bravitec.HZQG.adapter.ComboCardAdapter
import com.bravitec.HZQG.bean.dirty.Combo
import com.bravitec.HZQG.dialog.ClosableDialog
import com.bravitec.HZQG.event.SubscriptionChangedEvent
import com.bravitec.HZQG.global.AppUrls
import com.bravitec.HZQG.global.Global
import com.bravitec.HZQG.mvp.presenter.MentorView
import com.bravitec.HZQG.presenter.SubscribePresenter
import com.bravitec.HZQG.mvp.view.MentorCallback
import com.bravitec.HZQG.presenter.base.MentorPresenter
import com.bravitec.library.base.MvpFragment
import com.bravitec.library.dialog.AlertDialog
import com.bravitec.library.dialog.ConfirmDialog
import com.bravitec.library.fragment.BaseDialogFragment
import com.bravitec.library.mvp.MvpDelegate
import com.bravitec.library.util.bindClickAction
import com.bravitec.library.util.requireView
import com.bravitec.library.util.showToastResType
import com.bravitec.library.util.showToastType
import com.bravitec.library.util2.callback.Callbacks
import com.bravitec.library.widget.banner.Banner
import com.just.library.AgentWeb
import org.greenrobot.eventbus.EventBus

class MealFragment : MvpFragment() {
    /**
     * Set only in onRootViewCreated; reading it earlier through getSubscribePresenter throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var subscribePresenter: MentorView
    override fun createPresenter(): MvpDelegate<*> = newPresenter()

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_meal, container, false)
    }

    override fun onRootViewCreated() {
        // The fragment's own presenter is passed as the MentorCallback, together with the fragment
        // itself.
        subscribePresenter = SubscribePresenter(
            context!!, getPresenter<MentorCallback>(),
            this
        )
    }

    protected fun newPresenter(): MealPresenter =
        MealPresenter(this)

    /**
     * Owns the banner and the Combo read from the arguments. Its subscribe and cancelSubscribe are
     * the entry points the dialog fragments below call back into.
     */
    class MealPresenter(fragment: MealFragment) :
        MentorPresenter<MealPresenter>(fragment) {
        private val banner: Banner
        private val meal: Combo

        init {
            banner = requireView(R.id.banner_meal, this)
            // Both !! operators throw if the fragment has no arguments or nothing is stored under
            // "extra_subscribe_meals", so callers must supply that Parcelable.
            meal = fragment.arguments!!.getParcelable("extra_subscribe_meals")!!
            // Dialogs go to the child manager so that they reach this fragment through parentFragment
            val adapter = ComboCardAdapter(
                fragment.context!!, meal,
                Callbacks.TwoArgCallback { action: Int?, comboBean: Combo.ComboBean? ->
                    if (action == ComboCardAdapter.subscribe) {
                        // Stored as a String under "statistics_id", which ArgreementDialogFragment
                        // reads back with getString.
                        val dialog = ArgreementDialogFragment()
                        val bundle = Bundle()
                        bundle.putString("statistics_id", comboBean!!.statistics_id.toString())
                        dialog.arguments = bundle
                        dialog.show(fragment.childFragmentManager, null)
                    } else if (action == ComboCardAdapter.mentor) {
                        val dialog = ConfirmCancelSubDialogFragment()
                        val bundle = Bundle()
                        // vips_booking!! throws for a card with no booking, so the mentor action
                        // must only come from cards that have one.
                        bundle.putInt("extra_sub_record_id", comboBean!!.vips_booking!!.id)
                        dialog.arguments = bundle
                        dialog.show(fragment.childFragmentManager, null)
                    } else if (action == ComboCardAdapter.assign) {
                        // Needs no arguments; its only action opens a fixed page.
                        val dialog = AlertRecordDialogFragment()
                        dialog.show(fragment.childFragmentManager, null)
                    }
                }
            )

            // The adapter is attached before showCombo so that the combos set on the banner are
            // drawn by these cards.
            banner.setAdapter(adapter)
            showCombo(meal)
        }

        override fun showCombo(combo: Combo) {
            // The data is set before start(), so the banner starts with the current combos.
            banner.setData(combo.combos)
            banner.start()
        }

        // true posts a SubscriptionChangedEvent; false shows the same network-failure toast as a
        // failed result with no message.
        override fun setLoading(isLoading: Boolean) {
            if (isLoading) {
                postEvent()
            } else {
                showToastResType(context, 4, R.string.task_fail_check_network)
            }
        }

        // On success, shows the success toast and then posts the event. On failure, shows the
        // server's message when one is given, or else the network-failure string.
        override fun setLoadingResult(state: Boolean, message: String?) {
            if (state) {
                showToastResType(context, 1, R.string.request_success)
                postEvent()
            } else {
                if (message == null) {
                    showToastResType(context, 4, R.string.task_fail_check_network)
                } else {
                    showToastType(context, 4, message)
                }
            }
        }

        private fun postEvent() {
            // Posts a new event instance each time, for whatever subscribers are registered on the
            // default bus.
            EventBus.getDefault().post(SubscriptionChangedEvent())
        }

        fun subscribe(statisticsId: String) {
            // Works only while the presenter's fragment is a MealFragment whose subscribePresenter
            // has been assigned.
            getSubscribePresenter(fragment as MealFragment).onSubscribeSelected(statisticsId)
        }

        fun cancelSubscribe(recordId: Int) {
            getSubscribePresenter(fragment as MealFragment).cancelSubscribe(recordId)
        }
    }

    class AlertRecordDialogFragment : BaseDialogFragment() {

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return createDialog(savedInstanceState)
        }

        fun createDialog(savedInstanceState: Bundle?): AlertDialog {
            val dialog = AlertDialog(context!!)
            dialog.setAcceptRes(R.string.perfect_the_archives, object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Dismisses first, then opens the EMOTION_FILE_SHOW page.
                    dismiss()
                    AppUrls.open(context, AppUrls.EMOTION_FILE_SHOW)
                }
            })
                .setTitle(R.string.perfect_the_archives_title)
            return dialog
        }
    }

    class ConfirmCancelSubDialogFragment :
        BaseDialogFragment() {

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return createDialog(savedInstanceState)
        }

        fun createDialog(savedInstanceState: Bundle?): ConfirmDialog {
            // Bundle.getInt returns 0 when the key is missing, so a record id of 0 would be sent
            // to cancelSubscribe.
            val recordId = arguments!!.getInt("extra_sub_record_id")
            val dialog = ConfirmDialog(context!!)
            dialog.setAcceptRes(R.string.confirm_cancel, object : View.OnClickListener {
                override fun onClick(v: View) {
                    (parentFragment as MealFragment).getPresenter<MealPresenter>().cancelSubscribe(
                        recordId
                    )
                    // The cancel request is made before the dialog closes. The other button only
                    // dismisses it.
                    dismiss()
                }
            }).setCancelRes(R.string.click_error, object : View.OnClickListener {
                override fun onClick(v: View) {
                    dismiss()
                }
            }).setTitle(R.string.confirm_cancel_sub_dialog_title)

            return dialog
        }
    }

    class ArgreementDialogFragment :
        BaseDialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            return createDialog(savedInstanceState)
        }

        fun createDialog(savedInstanceState: Bundle?): ClosableDialog {
            // Can be null when the key is absent; that null is then put into the URL and passed on
            // to subscribe.
            val statisticsId = arguments!!.getString("statistics_id", null)
            val dialog = ClosableDialog(context)
            dialog.setContentView(R.layout.dialog_argreement)
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // Found in the dialog's inflated content, so setContentView above must run first.
            val container = requireView<FrameLayout>(R.id.fl_webview_container, dialog)
            val token = Global.global.token
            // Cookies are synced before the page is loaded below, and only when a token object
            // exists.
            if (token != null) {
                token.syncCookies(context)
            }
            // AgentWeb fills the container with a WebView. It loads the protocol preview for this
            // statistics id and sends the user's token as an extra request header named "token".
            AgentWeb.with(this)
                .setAgentWebParent(container, layoutParams)
                .useDefaultIndicator()
                .createAgentWeb().ready()
                .go(null)
                .webCreator.get()
                .loadUrl(
                    ServerRoots.protocol() + "user/consult/protocol-preview/$statisticsId",
                    mapOf(Pair("token", Global.global.user.token))
                )
            val checkBox = requireView<CheckBox>(R.id.cb_confirm, dialog)

            bindClickAction(
                R.id.btn_confirm_argreement,
                dialog
            ) {
                // Subscribing needs the checkbox to be ticked. Otherwise a toast asks for
                // agreement and the dialog stays open.
                if (checkBox.isChecked) {
                    (parentFragment as MealFragment).getPresenter<MealPresenter>().subscribe(
                        statisticsId
                    )
                    dismiss()
                } else {
                    showToastResType(
                        context!!,
                        3,
                        R.string.please_agree_to_agreement
                    )
                }
            }
            return dialog
        }
    }

    companion object {
        /**
         * Lets the nested presenter reach the fragment's private lateinit presenter.
         */
        private fun getSubscribePresenter(fragment: MealFragment): MentorView {
            return fragment.subscribePresenter
        }
    }
}
