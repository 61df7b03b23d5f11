/*
 * Two-page pager holding a ClassLibsFragment and then a CTAsFragment. Its titles are read from a
 * string-array resource through the application held by Global.
 */
package com.bravitec.HZQG.adapter.pager

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import com.bravitec.HZQG.R
import com.bravitec.HZQG.global.Global
import com.bravitec.HZQG.ui.fragment.child.CTAsFragment
import com.bravitec.HZQG.ui.fragment.child.ClassLibsFragment

class FindChildPagerAdapter(fm: FragmentManager?) : BaseFragmentPagerAdapter(fm) {

    override fun getTitles(): Array<String>? {
        // Titles pair with pages by index, so the resource must list them in page order.
        return Global.getGlobal().getApplication().resources.getStringArray(R.array.titles_child_find)
    }

    override fun createFragments(): Array<Fragment> {
        return arrayOf(ClassLibsFragment(),
                CTAsFragment())
    }

}
