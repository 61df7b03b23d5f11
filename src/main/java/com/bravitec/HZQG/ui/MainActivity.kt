/*
 * Hosts the four main pages in a NestedViewPager driven by a BottomNavigationBar, and keeps the
 * bar, the pager, the title image and the tab layout in step. A bar tap moves the pager without
 * animation. A page change selects the matching bar tab and asks TabHelper to set up tabs for that
 * page's fragment. While the pager scrolls, the title image follows whichever page covers most of
 * it. Back presses are offered to the current fragment, and otherwise they send the task to the
 * background instead of closing the screen.
 */
package com.bravitec.HZQG.ui

import android.os.Build
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.ashokvarma.bottomnavigation.BottomNavigationItem
import com.bravitec.HZQG.adapter.pager.MainPagerAdapter
import com.bravitec.HZQG.util.listener.BackHandler
import com.bravitec.HZQG.util.ScreenUtils
import com.bravitec.library.base.BaseActivity
import com.bravitec.library.base.TabHelper
import com.bravitec.library.util.findView
import com.bravitec.library.util.getStringRes
import com.bravitec.library.widget.NestedViewPager
import com.bravitec.HZQG.R

class MainActivity : BaseActivity(), TabHelper.TabOwner {
    private var currentPosition: Int = -1
    private var initialized: Boolean = false
    private lateinit var mIvTitleImg: ImageView
    private var bottomBar: BottomNavigationBar? = null
    private var viewPager: NestedViewPager? = null
    private var pagerAdapter: MainPagerAdapter? = null
    private var tabLayout: TabLayout? = null
    private var contentFrame: FrameLayout? = null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findView<Toolbar>(R.id.toolbar, this))
        setTitle(null)
        mIvTitleImg = findView<ImageView>(R.id.iv_title_img, this)
        bottomBar = findView<BottomNavigationBar>(R.id.bnb, this) {
            // The order of these addItem calls fixes the tab positions 0 to 3. These must line up
            // with the pages of MainPagerAdapter, because positions are passed unchanged between
            // bar and pager.
            addItem(BottomNavigationItem(R.drawable.ic_bottom_home, getStringRes(R.string.home, applicationContext)))
                .addItem(BottomNavigationItem(R.drawable.ic_bottom_find, getStringRes(R.string.find, applicationContext)))
                .addItem(BottomNavigationItem(R.drawable.ic_bottom_vip, getStringRes(R.string.vip, applicationContext)))
                .addItem(BottomNavigationItem(R.drawable.ic_bottom_me, getStringRes(R.string.me, applicationContext)))
                .setTabSelectedListener(object : BottomNavigationBar.OnTabSelectedListener {
                    override
                    fun onTabReselected(position: Int) {
                    }

                    override
                    fun onTabSelected(position: Int) {
                        // Passing false skips the slide animation, so a tap jumps straight to the
                        // page.
                        viewPager!!.setCurrentItem(position, false)
                    }

                    override
                    fun onTabUnselected(position: Int) {
                    }
                })
                .initialise()
            ToolbarHelper.setupBottomBar(this)
        }
        viewPager = findView<NestedViewPager>(R.id.viewpager, this) {
            pagerAdapter = MainPagerAdapter(getSupportFragmentManager())
            setAdapter(pagerAdapter)
            // All four pages stay, so a page's view and its loaded content live as long as the screen.
            setOffscreenPageLimit(pagerAdapter!!.count - 1)
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override
                fun onPageScrollStateChanged(state: Int) {
                }

                // shows the title of the page that covers more than half of the pager
                override
                fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // Example: at position 1 with offset 0.7 the next page covers most of the
                    // pager, so title 2 is shown. At offset 0.3, title 1 stays.
                    if (Math.abs(positionOffset) > 0.5f) {
                        if (positionOffset > 0.0f) {
                            updateTitleImage(position + 1)
                        } else {
                            updateTitleImage(position - 1)
                        }
                    } else {
                        updateTitleImage(position)
                    }
                }

                override
                fun onPageSelected(position: Int) {
                    // Keeps the bar in step when the user swipes, then lets TabHelper set up tabs
                    // for the newly shown fragment with this activity as TabOwner.
                    bottomBar!!.selectTab(position)
                    TabHelper.setupTabs(this@MainActivity, pagerAdapter!!.getItem(position))
                }
            })
            // onPageScrolled does not run until the pager moves, so the first title is set here
            // from the current item.
            updateTitleImage(getCurrentItem())
        }
        // From API 19 the toolbar's top margin is set to the status bar height, so the toolbar
        // starts below the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            (getToolbar()!!.getLayoutParams() as ViewGroup.MarginLayoutParams).topMargin = ScreenUtils.getStatusBarHeight(this)
        }
        contentFrame = findView<FrameLayout>(R.id.fl_content, this)
        initialized = true
    }

    private fun updateTitleImage(position: Int) {
        // Pages 0 to 2 have a title image. Page 3 and any other position clear it, leaving the
        // title area empty.
        when (position) {
            0 -> mIvTitleImg.setImageResource(R.drawable.shouye_logobiaoti)
            1 -> mIvTitleImg.setImageResource(R.drawable.shoye_kecheng)
            2 -> mIvTitleImg.setImageResource(R.drawable.title_yueyuzixun)
            else -> mIvTitleImg.setImageDrawable(null)
        }
    }

    override
    fun getTabLayout(): TabLayout? {
        return tabLayout
    }

    override
    /**
     * The header is hidden while loading and shown again otherwise.
     */
    fun setLoadingState(loading: Boolean) {
        if (loading) {
            getHeaderView().setVisibility(View.GONE)
        } else {
            getHeaderView().setVisibility(View.VISIBLE)
        }
    }

    override
    /**
     * super.onBackPressed is never called, so back never finishes this activity. A BackHandler
     * fragment is asked first, and the task goes to the background only when handleBackPress
     * returns true. Any other fragment, or none, moves it there at once. moveTaskToBack(false)
     * acts only when this activity is the root of its task.
     */
    fun onBackPressed() {
        val currentFragment = pagerAdapter?.getCurrentFragment()
        if (currentFragment != null && currentFragment is BackHandler) {
            if (currentFragment.handleBackPress()) {
                moveTaskToBack(false)
            }
        } else {
            moveTaskToBack(false)
        }
    }
}
