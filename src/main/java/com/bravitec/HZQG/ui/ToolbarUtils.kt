/*
 * Sets up activity toolbars, bottom navigation bars and RecyclerViews that sit inside scrolling
 * pages. The companion of ToolbarUtils does the work. Both toolbar set-ups bind the toolbar
 * through BaseActivity.bindToolbar and send its navigation click to onBackPressed. ToolbarHelper,
 * ToolbarBinder and the companion's own aliases are one-line forwarders to these same methods, and
 * bind hands the toolbar offset to UiUtils.
 */
package com.bravitec.HZQG.ui

import android.os.Build
import android.support.v4.view.ViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.ashokvarma.bottomnavigation.BottomNavigationBar
import com.bravitec.HZQG.R
import com.bravitec.library.base.BaseActivity
import com.bravitec.library.base.BaseFragment

class ToolbarUtils {
    companion object {
        /**
         * Read once, when the companion is initialised, and then reused by every call to
         * isKitKatOrLater.
         */
        private val kitKatOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT


        private fun isKitKatOrLater(): Boolean {
            return kitKatOrLater
        }


        /**
         * Makes the navigation click act as the back button and clears the title, but sets no
         * navigation icon.
         */
        fun setupToolbar(toolbarId: Int, baseActivity: BaseActivity) {
            val toolbar = baseActivity.bindToolbar(toolbarId)
            toolbar.setNavigationOnClickListener {
                baseActivity.onBackPressed()
            }
            toolbar.title = null
        }


        /**
         * Gives the same result as setupBackToolbar, so the toolbar gets the back-arrow icon and
         * keeps its title.
         */
        fun initToolbar(toolbarId: Int, baseActivity: BaseActivity) = setupBackToolbar(toolbarId, baseActivity)

        /**
         * Moves a main page's view below the toolbar that overlays it.
         */
        fun bind(view: View, baseFragment: BaseFragment) = UiUtils.applyToolbarOffset(view, baseFragment)

        /**
         * Exposes the top-level ToolbarHelper object through the companion, so
         * ToolbarUtils.ToolbarHelper reaches the same forwarders.
         */
        val ToolbarHelper = com.bravitec.HZQG.ui.ToolbarHelper


        fun setupBackToolbar(toolbarId: Int, baseActivity: BaseActivity) {
            // Unlike setupToolbar, this also sets the back-arrow icon.
            baseActivity.bindToolbar(toolbarId).apply {
                setNavigationIcon(R.drawable.ic_back_arrow)
                setNavigationOnClickListener { baseActivity.onBackPressed() }
            }
        }


        // Below KitKat, clears the background of every bottom navigation item
        fun clearItemBackgrounds(bnb: BottomNavigationBar) {
            if (!isKitKatOrLater()) {
                // Expects the bar's first child to hold the item container as its second child,
                // with each item holding a ViewGroup as its first child; any other layout makes
                // these casts throw.
                val group = (bnb.getChildAt(0) as ViewGroup).getChildAt(1) as ViewGroup
                for (i in 0 until group.childCount) {
                    val item = (group.getChildAt(i) as ViewGroup).getChildAt(0) as ViewGroup
                    ViewCompat.setBackground(item, null)
                }
            }
        }

        /**
         * The recycler must already have a layout manager, or the !! throws. A LinearLayoutManager
         * also gets smooth scrollbars; every manager then gets auto-measure, and nested scrolling
         * is switched off.
         */
        fun disableNestedScrolling(recycler: RecyclerView) {
            val layoutManager = recycler.layoutManager
            if (layoutManager is LinearLayoutManager) {
                layoutManager.setSmoothScrollbarEnabled(true)
            }

            layoutManager!!.setAutoMeasureEnabled(true)
            recycler.isNestedScrollingEnabled = false
        }
    }
}

/**
 * The screens' names for the toolbar set-ups above.
 */
object ToolbarHelper {
    /**
     * setupToolbar and attach both clear the title; bindToolbar and initToolbar both set the
     * back-arrow icon.
     */
    fun setupToolbar(toolbarId: Int, baseActivity: BaseActivity) = ToolbarUtils.setupToolbar(toolbarId, baseActivity)

    fun bindToolbar(toolbarId: Int, baseActivity: BaseActivity) = ToolbarUtils.setupBackToolbar(toolbarId, baseActivity)

    fun attach(toolbarId: Int, baseActivity: BaseActivity) = ToolbarUtils.setupToolbar(toolbarId, baseActivity)

    fun initToolbar(toolbarId: Int, baseActivity: BaseActivity) = ToolbarUtils.setupBackToolbar(toolbarId, baseActivity)

    fun setupBottomBar(bnb: BottomNavigationBar) = ToolbarUtils.clearItemBackgrounds(bnb)
}

/**
 * A further entry point to the back-arrow toolbar set-up, with the same behaviour as
 * ToolbarHelper.initToolbar.
 */
object ToolbarBinder {
    fun bind(toolbarId: Int, baseActivity: BaseActivity) = ToolbarUtils.setupBackToolbar(toolbarId, baseActivity)
}
