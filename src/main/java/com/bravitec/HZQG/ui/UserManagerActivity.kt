/*
 * Shows the name, mobile number and circle-cropped avatar of the user held by Global, below a
 * toolbar with a back button.
 */
package com.bravitec.HZQG.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bravitec.HZQG.R
import com.bravitec.HZQG.global.Global
import com.bravitec.library.base.BaseActivity
import com.bravitec.library.glidemodule.GlideAccess
import com.bravitec.library.util.findView

class UserManagerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_manager)

        val user = Global.getGlobal().user
        // Because info may be null, these safe calls can set null text and load a null avatar
        // model, so the views may be left empty.
        findView<TextView>(R.id.tv_username, this).text = user.info?.uname
        findView<TextView>(R.id.tv_mobile, this).text = user.info?.mobile
        val avatar = findView<ImageView>(R.id.iv_avatar, this)
        GlideAccess.with(applicationContext)
            .loadAny(user.info?.head_image)
            .circleCrop()
            .placeholder(R.mipmap.ic_head_empty)
            .into(avatar)

        ToolbarUtils.setupBackToolbar(R.id.toolbar, this)
    }

}
