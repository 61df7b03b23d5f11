package com.bravitec.HZQG.adapter.pager

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import com.bravitec.HZQG.R
import com.bravitec.HZQG.global.Global
import com.bravitec.HZQG.ui.fragment.HomeFragment
import com.bravitec.HZQG.ui.fragment.MeFragment
import com.bravitec.HZQG.ui.fragment.SubscribeFragment
import com.bravitec.HZQG.ui.fragment.child.ClassLibsFragment

class MainPagerAdapter(fm: FragmentManager?) : BaseFragmentPagerAdapter(fm) {
    override fun getTitles(): Array<String>? {
        return Global.getGlobal().getApplication().resources.getStringArray(R.array.titles_main)
    }

    /**
     * Page order must match titles_main, which needs at least four entries; each page is created
     * once and reused by getItem.
     */
    override fun createFragments(): Array<Fragment> {
        return arrayOf(HomeFragment(),
                ClassLibsFragment(),
                SubscribeFragment(),
                MeFragment())
    }

    /**
     * The page last made primary by the pager, or null before the first one; named apart on the
     * JVM from the inherited currentFragment getter.
     */
    @JvmName("currentPage")
    fun getCurrentFragment(): Fragment? = currentFragment

}
