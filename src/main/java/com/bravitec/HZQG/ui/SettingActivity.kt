/*
 * Settings screen with a Wi-Fi-only video switch kept in Global, links to the change-password and
 * about screens, a cache size readout with a clear action, and logout. onCreate sets the layout,
 * builds a LoginPresenter from the activity and its view presenter, and wires the rows. The
 * clean-cache and logout rows open confirm dialogs whose OK handlers cast their host back to
 * SettingActivity and call clearCache or logoutPresenter.logout(). Cache reading and clearing run
 * in Observables, and each subscription is added to taskQueue as a DisposableTask.
 */
package com.bravitec.HZQG.ui

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.SwitchCompat
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import com.bravitec.HZQG.R
import com.bravitec.HZQG.global.Global
import com.bravitec.HZQG.mvp.presenter.LoginView
import com.bravitec.HZQG.presenter.LoginPresenter
import com.bravitec.HZQG.presenter.base.ActivityPresenter
import com.bravitec.HZQG.ui.ext.setupToolbar
import com.bravitec.library.base.MvpActivity
import com.bravitec.library.cache.CacheManager
import com.bravitec.library.dialog.ConfirmDialog
import com.bravitec.library.fragment.BaseDialogFragment
import com.bravitec.library.mvp.MvpDelegate
import com.bravitec.library.task.rx.DisposableTask
import com.bravitec.library.util.findView
import com.bravitec.library.util.findViewWith
import com.bravitec.library.util.getStringRes
import com.bravitec.library.util.subscribeIoMain
import com.bravitec.library.widget.LoadingTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SettingActivity : MvpActivity<SettingActivity.SettingPresenter>() {
    private var changePwdLayout: FrameLayout? = null

    private var logoutPresenter: LoginView? = null

    private var cacheSizeView: LoadingTextView? = null

    private var cleanCacheLayout: FrameLayout? = null

    // 設置界面  視圖控制
    class SettingPresenter(activity: SettingActivity) : ActivityPresenter<SettingPresenter>(activity) {
        /**
         * findView runs during construction, so this presenter needs the activity layout to be in
         * place first.
         */
        private val wifiSwitch: SwitchCompat = findView(R.id.sc_only_wifi, this)

        init {
            // Defaults to true when nothing is stored. WifiSwitchListener stores a Boolean under
            // the same key, and this cast reads it back.
            val global = Global.getGlobal().getGlobalData(KEY_SETTING_VIDEO_ONLY_WIFI, true)
            wifiSwitch.setChecked(global as Boolean)
            // The listener is attached after setChecked, so restoring the stored value does not
            // write it back to Global.
            wifiSwitch.setOnCheckedChangeListener(WifiSwitchListener)
        }

        // 是否僅限WiFi
        private object WifiSwitchListener : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
                Global.getGlobal().setGlobalData(KEY_SETTING_VIDEO_ONLY_WIFI, isChecked)
            }
        }
    }

    class ConfirmCleanCacheDialogFragment : BaseDialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): ConfirmDialog {
            val dialog = ConfirmDialog(context)

            dialog.setTitle(getStringRes(R.string.confirm_clean_cache, context))
            // The cast means this dialog only works when shown by SettingActivity. It starts the
            // clear and closes right away, without waiting for the result.
            dialog.setAcceptRes(android.R.string.ok, View.OnClickListener {
                (activity as SettingActivity).clearCache()
                dismiss()
            })
                    .setCancelRes(android.R.string.cancel, View.OnClickListener { dismiss() })

            return dialog
        }
    }

    private fun clearCache() {
        cacheSizeView!!.setLoading(true)
        // The emitted Boolean is ignored. Once clearCache returns, the label is set to "0KB"
        // rather than measured again.
        val disposable = subscribeIoMain(Observable.create<Boolean> { e ->
            CacheManager.getInstance().clearCache(this@SettingActivity.getApplicationContext())
            e.onNext(true)
            e.onComplete()
        }).subscribe { isSuccess -> if (cacheSizeView != null) {
            cacheSizeView!!.setText("0KB")
            cacheSizeView!!.setLoading(false)
        }}
        // Kept in taskQueue like the size read in onCreate.
        taskQueue.add(DisposableTask(disposable))
    }

    // 退出登入彈窗
    class ConfirmLoginOutDialogFragment : BaseDialogFragment() {
        override fun onCreateDialog(savedInstanceState: Bundle?): ConfirmDialog {
            val dialog = ConfirmDialog(context)

            dialog.setTitle(getStringRes(R.string.confirm_login_out, context))
            // logoutPresenter is assigned in onCreate, before any row can open this dialog.
            dialog.setAcceptRes(android.R.string.ok, View.OnClickListener {
                (activity as SettingActivity).logoutPresenter!!.logout()
                dismiss()
            })
                    .setCancelRes(android.R.string.cancel, View.OnClickListener { dismiss() })

            return dialog
        }
    }

    protected fun createSettingPresenter(): SettingPresenter {
        return SettingPresenter(this)
    }

    public override fun createPresenter(): MvpDelegate<*> = createSettingPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        setupToolbar(R.id.toolbar, this)

        // Stored as a LoginView, which is used only for logout() from the confirm dialog.
        logoutPresenter = LoginPresenter(this, this, presenter)


        changePwdLayout = findViewWith<FrameLayout>(R.id.fl_change_pwd, this) {
            setOnClickListener { startActivity(Intent(this@SettingActivity, ChangePwdActivity::class.java)) }
        }


        cleanCacheLayout = findViewWith<FrameLayout>(R.id.fl_clean_cache, this) {
            setOnClickListener { ConfirmCleanCacheDialogFragment().show(supportFragmentManager, null) }
        }

        findViewWith<FrameLayout>(R.id.fl_nav_about, this) {
            setOnClickListener { startActivity(Intent(this@SettingActivity, AboutActivity::class.java)) }
        }

        // Must come after cleanCacheLayout is assigned, because this block dereferences it with
        // !!.
        cacheSizeView = findViewWith<LoadingTextView>(R.id.lt_cache_size, this) {
            setLoading(true)
            // The clean row stays disabled until the first size value arrives. It is enabled again
            // in the subscriber on the main thread.
            cleanCacheLayout!!.setEnabled(false)
            // getCacheSize returns a ready-to-show String, and setText displays it unchanged, e.g.
            // the same format as the "0KB" written after clearing.
            val disposable = Observable.create<String> { e ->
                e.onNext(CacheManager.getInstance().getCacheSize(applicationContext))
                e.onComplete()
            }.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { cacheSize ->
                        setText(cacheSize)
                        setLoading(false)
                        cleanCacheLayout!!.setEnabled(true)
                    }

            taskQueue.add(DisposableTask(disposable))
        }


        val loginOutView = findView<TextView>(R.id.tv_login_out, this)
        loginOutView.setOnClickListener { ConfirmLoginOutDialogFragment().show(supportFragmentManager, null) }
    }

    /**
     * The same key is used both to read the switch state and to save it.
     */
    companion object {

        // 是否僅限WiFi
        private val KEY_SETTING_VIDEO_ONLY_WIFI = "key_setting_video_only_wifi"
    }
}
