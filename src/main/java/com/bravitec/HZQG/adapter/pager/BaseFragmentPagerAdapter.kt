/*
 * Base for pagers with a fixed set of pages. Subclasses supply the pages and optional titles once,
 * at construction. The page the pager last made primary is kept for callers.
 */
package com.bravitec.HZQG.adapter.pager

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup

abstract class BaseFragmentPagerAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm) {

    /**
     * Both overrides run while the base constructor runs, before subclass fields are set, so they
     * must not read those fields.
     */
    private val fragments = createFragments()
    private var titles: Array<String>? = getTitles()

    open fun getTitles(): Array<String>? {
        return null
    }

    abstract fun createFragments(): Array<Fragment>

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    var currentFragment:Fragment?=null
        private set

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        currentFragment=`object` as Fragment?
        super.setPrimaryItem(container, position, `object`)
    }

    /**
     * When getTitles returns null, every page title is null.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return titles?.get(position)
    }

}
