/*
 * Inflates the fragment_video_discuss layout as this fragment's view and adds no state or
 * callbacks of its own to BaseFragment.
 */
package com.bravitec.HZQG.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravitec.HZQG.R
import com.bravitec.library.base.BaseFragment

/**
 * 视频讨论界面
 */
class VideoDiscussFragment : BaseFragment() {

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_video_discuss, container, false)
    }
}
