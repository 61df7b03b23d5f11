/*
 * Last guide page, which shows the shared guide layout with the third background and reveals the
 * start button. A click on that button records the app's version code in Global and then leaves
 * the guide for either the main screen or the login screen.
 */
package com.bravitec.HZQG.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.bravitec.HZQG.R
import com.bravitec.HZQG.global.Global
import com.bravitec.HZQG.ui.LoginActivity
import com.bravitec.HZQG.ui.MainActivity
import com.bravitec.HZQG.util.ActivityNavigator
import com.bravitec.library.base.BaseFragment
import com.bravitec.library.util.setupView
import com.bravitec.library.util2.AppInfo

class GuideFragment3 : BaseFragment() {

    private lateinit var startButton: Button
    private lateinit var backgroundImage: ImageView

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_guide, container, false)
    }

    override fun onRootViewCreated() {
        backgroundImage = setupView<ImageView>(R.id.fragment_guide_image, this) {
            setBackgroundResource(R.drawable.bg_yindaoye03)
        }

        startButton = setupView<Button>(R.id.activity_guide_button, this) {
            // Of the guide pages, only this one sets the shared layout's button visible.
            setVisibility(View.VISIBLE)
            setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The version code is saved before navigateNext runs, so Global already holds
                    // the new value when the next activity starts.
                    Global.getGlobal().appVersionCode = AppInfo.getVersionCode(context)
                    navigateNext()
                }
            })
        }
    }

    /**
     * With a stored user the next screen is MainActivity, otherwise LoginActivity. In both
     * branches activity.finish() runs after the new activity is started.
     */
    private fun navigateNext() {
        if (Global.getGlobal().getUser() != null) {
            ActivityNavigator.startActivity(context, MainActivity::class.java)
        } else {
            ActivityNavigator.startActivity(context, LoginActivity::class.java)
        }
        // The fragment must still be attached here, because activity!! throws otherwise.
        activity!!.finish()
    }
}
