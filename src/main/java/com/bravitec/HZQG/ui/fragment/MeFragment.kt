/*
 * Builds the profile tab: seven rows that each open a web page through AppUrls or the settings
 * screen, plus the user's avatar, name and VIP badge. All binding happens once in
 * onRootViewCreated from the Global user, with loadAvatar and setUsername used as setupView
 * callbacks. lazyLoad adds nothing, so the header shows whatever the user held when the view was
 * built.
 */
package com.bravitec.HZQG.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bravitec.HZQG.R
import com.bravitec.HZQG.global.AppUrls
import com.bravitec.HZQG.global.Global
import com.bravitec.HZQG.ui.SettingActivity
import com.bravitec.HZQG.util.ActivityNavigator
import com.bravitec.library.base.BaseFragment
import com.bravitec.library.util2.ViewUtils
import com.bravitec.library.util.requireView
import com.bravitec.library.util.setupView

class MeFragment : BaseFragment() {

    private lateinit var avatarView: ImageView
    private lateinit var usernameView: TextView
    private lateinit var vipIconView: ImageView

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Registers this fragment with its host for options-menu callbacks.
        setHasOptionsMenu(true)
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_me, container, false)
    }

    override fun onRootViewCreated() {
        // One shared listener serves all seven rows and dispatches on the clicked view id: six
        // rows open AppUrls pages, and the settings row starts SettingActivity.
        ViewUtils.setClickListeners(this, intArrayOf(
                R.id.ll_bulletin_board,
                R.id.ll_my_pkg,
                R.id.ll_my_archive,
                R.id.ll_news_notify,
                R.id.ll_feedback,
                R.id.ll_setting_center,
                R.id.ll_test_center), View.OnClickListener { v ->
            when (v.id) {
                R.id.ll_bulletin_board -> AppUrls.open(context, AppUrls.NOTICE)
                R.id.ll_feedback -> AppUrls.open(context, AppUrls.SUGGESTION)
                R.id.ll_my_archive -> AppUrls.open(context, AppUrls.EMOTION_FILE_SHOW)
                R.id.ll_my_pkg -> AppUrls.open(context, AppUrls.MY_COMBO)
                R.id.ll_news_notify -> AppUrls.open(context, AppUrls.SYS_NOTICE)
                R.id.ll_setting_center -> ActivityNavigator.startActivity(context, SettingActivity::class.java)
                R.id.ll_test_center -> AppUrls.open(context, AppUrls.REPORT)
            }
        })
        avatarView = setupView(R.id.iv_avatar, this, ::loadAvatar)
        usernameView = setupView(R.id.tv_username, this, ::setUsername)
        vipIconView = requireView<ImageView>(R.id.iv_vip_icon, this)
        val user = Global.getGlobal().user
        val info = user.info
        // A null info or a null isVip counts as not VIP and gets the un-VIP badge.
        if (info?.isVip == true) {
            vipIconView.setImageResource(R.drawable.ic_vip)
        } else {
            vipIconView.setImageResource(R.drawable.ic_un_vip)
        }
    }

    /**
     * Left empty; this tab has no deferred load.
     */
    override fun lazyLoad() {
    }
}
