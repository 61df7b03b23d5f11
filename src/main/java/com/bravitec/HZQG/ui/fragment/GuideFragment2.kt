/*
 * Second guide page, which uses the same fragment_guide layout as the first and differs only in
 * the bg_yindaoye02 background.
 */
package com.bravitec.HZQG.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bravitec.HZQG.R
import com.bravitec.library.base.BaseFragment
import com.bravitec.library.util.setupView

class GuideFragment2 : BaseFragment() {

    private lateinit var backgroundImage: ImageView

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_guide, container, false)
    }

    override fun onRootViewCreated() {
        // The image view is looked up only after the root view exists, since setupView searches
        // this fragment's view.
        backgroundImage = setupView<ImageView>(R.id.fragment_guide_image, this) {
            setBackgroundResource(R.drawable.bg_yindaoye02)
        }

    }
}
