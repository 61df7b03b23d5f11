package com.bravitec.library.base;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shows a tab owner's tabs for the pager of the page fragment, or hides them for a page without one.
 */
public class TabHelper {

    /**
     * A screen that has a tab layout for its pages.
     */
    public interface TabOwner {
        TabLayout getTabLayout();

        void setLoadingState(boolean loading);
    }

    /**
     * A page fragment with a pager of its own.
     */
    public interface PagerProvider {
        ViewPager getViewPager();
    }

    public static void setupTabs(TabOwner owner, Fragment fragment) {
        TabLayout tabLayout = owner.getTabLayout();
        if (tabLayout == null) {
            return;
        }
        ViewPager viewPager = fragment instanceof PagerProvider
                ? ((PagerProvider) fragment).getViewPager() : null;
        if (viewPager != null) {
            tabLayout.setupWithViewPager(viewPager);
            tabLayout.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setupWithViewPager(null);
            tabLayout.setVisibility(View.GONE);
        }
    }
}
