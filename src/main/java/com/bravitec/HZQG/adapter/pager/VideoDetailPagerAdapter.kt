/*
 * Two-page pager, titled from a string-array resource, holding a VideoDetailFragment and a
 * VideoDirFragment. bindVideoDetail passes one CourseVideoDetail to both pages.
 */
package com.bravitec.HZQG.adapter.pager

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import com.bravitec.HZQG.R
import com.bravitec.HZQG.bean.CourseVideoDetail
import com.bravitec.HZQG.global.Global
import com.bravitec.HZQG.ui.fragment.child.VideoDetailFragment
import com.bravitec.HZQG.ui.fragment.child.VideoDirFragment

class VideoDetailPagerAdapter(fm: FragmentManager) : BaseFragmentPagerAdapter(fm) {

    override fun getTitles(): Array<String>? {
        return Global.getGlobal().getApplication().resources.getStringArray(R.array.titles_child_video_detail)
    }

    override fun createFragments(): Array<Fragment> {
        return arrayOf(
                VideoDetailFragment(), VideoDirFragment()
        )
    }

    /**
     * The casts rely on the order set in createFragments: index 0 must be the detail page and
     * index 1 the directory page, or they throw.
     */
    fun bindVideoDetail(detail:CourseVideoDetail){
        (getItem(0) as VideoDetailFragment).setDetail(detail)
        (getItem(1) as VideoDirFragment).setDetail(detail)
    }
}
