package com.bravitec.library.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of one indicator view per page of a ViewPager. The views come from the IndicatorAdapter,
 * and the one of the current page is selected (View.setSelected), so a selector can mark it.
 */
public class PagerIndicator extends LinearLayout {

    private ViewPager viewPager;
    private IndicatorAdapter adapter;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
        }
        buildIndicators();
    }

    public void setAdapter(IndicatorAdapter adapter) {
        this.adapter = adapter;
        buildIndicators();
    }

    /**
     * Builds the indicators once both the pager (with its adapter) and the IndicatorAdapter are
     * set.
     */
    private void buildIndicators() {
        removeAllViews();
        if (viewPager == null || adapter == null) {
            return;
        }
        PagerAdapter pagerAdapter = viewPager.getAdapter();
        int count = pagerAdapter == null ? 0 : pagerAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View indicator = adapter.createIndicator(i);
            addView(indicator);
            adapter.bindIndicator(i, indicator);
        }
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    public interface IndicatorAdapter {

        View createIndicator(int position);

        void bindIndicator(int position, View view);
    }
}
