/*
 * Hosts a nested view pager whose pages come from FindChildPagerAdapter and exposes that pager to
 * TabHelper through PagerProvider. The pager is found at view creation but gets its adapter only
 * when lazyLoad runs.
 */
package com.bravitec.HZQG.ui.fragment

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.bravitec.HZQG.R
import com.bravitec.HZQG.adapter.pager.FindChildPagerAdapter
import com.bravitec.library.base.BaseFragment
import com.bravitec.library.base.TabHelper
import com.bravitec.library.widget.NestedViewPager

class FindTabFragment : BaseFragment(), TabHelper.PagerProvider {

    /**
     * Returns null before createView has run, and a pager with no adapter until lazyLoad has run.
     */
    override fun getViewPager(): ViewPager? {
        return viewPager
    }

    private var viewPager: NestedViewPager? = null
    private var adapter: FindChildPagerAdapter? = null

    override fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_find_tab, container, false).also { viewPager = it.findViewById(R.id.vp_find_tab) }
    }


    /**
     * The adapter is built in lazyLoad, not at view creation; createView has set viewPager.
     */
    override fun lazyLoad() {
        // The adapter is built on childFragmentManager, so the pages are children of this
        // fragment.
        adapter = FindChildPagerAdapter(childFragmentManager)
        viewPager!!.adapter = adapter
    }
}
