/*
 * Shows a swipeable guide screen: a ViewPager whose pages come from GuidePagerAdapter, with a
 * PagerIndicator linked to it below. The pager is built first because the indicator is bound to
 * it, and the indicator then inflates one point view per position from its adapter.
 */
package com.bravitec.HZQG.ui

import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import com.bravitec.HZQG.R
import com.bravitec.HZQG.adapter.pager.GuidePagerAdapter
import com.bravitec.library.base.BaseActivity
import com.bravitec.library.util.setupView
import com.bravitec.library.widget.PagerIndicator

class GuideActivity : BaseActivity() {
    private lateinit var viewPager: ViewPager
    private lateinit var indicator: PagerIndicator
    private lateinit var pagerAdapter: GuidePagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guide)
        setupViews()
    }

    private fun setupViews() {
        // The block runs with the ViewPager as receiver, so adapter here is the pager's own
        // property; the adapter is built on the activity's support fragment manager and also kept
        // in pagerAdapter.
        viewPager = setupView<ViewPager>(R.id.activity_guide_vp, this) {
            pagerAdapter = GuidePagerAdapter(supportFragmentManager)
            adapter = pagerAdapter
        }

        // Must run after viewPager is assigned, since setupWithViewPager reads it inside this
        // block.
        indicator = setupView<PagerIndicator>(R.id.pi_guide, this) {
            setupWithViewPager(viewPager)
            setAdapter(object : PagerIndicator.IndicatorAdapter {
                override fun createIndicator(position: Int): View {
                    // Inflated with the indicator as parent only for layout params; attachToRoot
                    // false returns the point view unattached.
                    return LayoutInflater.from(this@GuideActivity)
                            .inflate(R.layout.item_glide_point, this@setupView, false)
                }

                override fun bindIndicator(position: Int, view: View?) {

                }
            })
        }
    }


}
