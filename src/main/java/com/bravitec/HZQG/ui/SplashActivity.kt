/*
 * Routes the app at launch. If the stored version code is -1 or lower than the installed one, it
 * starts GuideActivity and calls finish. onCreate then still continues, so the white background,
 * the layout and a 5-second countdown are set up in either case. Tapping the button cancels the
 * countdown and navigates. onFinish navigates only if the countdown was not cancelled, and
 * onDestroy cancels it.
 */
package com.bravitec.HZQG.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import com.bravitec.HZQG.R
import com.bravitec.HZQG.global.Global
import com.bravitec.HZQG.util.ActivityNavigator
import com.bravitec.library.util2.AppInfo
import com.bravitec.library.view.CountDownButton

/**
 * 闪屏界面ui
 */
class SplashActivity : Activity() {

    private var countDownButton: CountDownButton? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 检查是否是首次启动app，决定启动页面
        val oldVersionCode = Global.getGlobal().appVersionCode

        // For example, stored 3 and installed 4 opens the guide, while stored 4 and installed 4
        // stays on the splash.
        if (oldVersionCode == -1 || AppInfo.getVersionCode(applicationContext) > oldVersionCode) {
            ActivityNavigator.startActivity(this, GuideActivity::class.java)
            this.finish()
        }

        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))

        setContentView(R.layout.activity_splash)
        countDownButton = findViewById<View>(R.id.cdb_start) as CountDownButton
        countDownButton!!.setOnClickListener(View.OnClickListener {
            countDownButton!!.cancel()
            navigateAfterSplash()
        })
        countDownButton!!.setOnCountDownListener(object : CountDownButton.CountDownListener {
            override fun onTick(second: Int) {
                countDownButton!!.setText(applicationContext.getString(R.string.jump_ad_count_down, second))
            }

            override fun onFinish() {
                // After a tap has cancelled the countdown, this check stops a second navigation.
                if (!countDownButton!!.isCancelled) {
                    navigateAfterSplash()
                }
            }
        })
        countDownButton!!.startCountDown(5, true)
    }

    /**
     * 启动下一个界面
     */
    private fun navigateAfterSplash() {
        // Whether Global holds a user decides between the main screen and login. finish removes
        // the splash from the back stack either way.
        val user = Global.getGlobal().user
        if (user != null) {
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
        } else {
            startActivity(Intent(this@SplashActivity, LoginActivity::class.java))
        }
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownButton?.cancel()
    }
}
