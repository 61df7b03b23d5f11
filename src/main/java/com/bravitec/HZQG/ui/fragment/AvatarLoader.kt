/*
 * Fills an ImageView with the Global user's head image, circle-cropped over an empty-head
 * placeholder, and makes a tap on it open UserManagerActivity; MeFragment passes it to setupView
 * for its avatar.
 */
package com.bravitec.HZQG.ui.fragment

import android.widget.ImageView
import com.bravitec.HZQG.R
import com.bravitec.HZQG.global.Global
import com.bravitec.HZQG.ui.UserManagerActivity
import com.bravitec.HZQG.util.ActivityNavigator
import com.bravitec.library.glidemodule.GlideAccess

internal fun loadAvatar(imageView: ImageView) {
    GlideAccess.with(imageView.context).loadAny(Global.getGlobal().user?.info?.head_image)
            .placeholder(R.mipmap.ic_head_empty).circleCrop().into(imageView)
    imageView.setOnClickListener {
        ActivityNavigator.startActivity(imageView.context, UserManagerActivity::class.java)
    }
}
