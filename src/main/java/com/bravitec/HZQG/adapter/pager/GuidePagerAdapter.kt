/*
 * Three-page pager showing GuideFragment1, GuideFragment2 and GuideFragment3 in order. It has no
 * titles, so every page title is null.
 */
package com.bravitec.HZQG.adapter.pager

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import com.bravitec.HZQG.ui.fragment.GuideFragment1
import com.bravitec.HZQG.ui.fragment.GuideFragment2
import com.bravitec.HZQG.ui.fragment.GuideFragment3

class GuidePagerAdapter(fm: FragmentManager?) : BaseFragmentPagerAdapter(fm) {
    override fun createFragments(): Array<Fragment> {
        return arrayOf(GuideFragment1(),
                GuideFragment2(),
                GuideFragment3())
    }

}
