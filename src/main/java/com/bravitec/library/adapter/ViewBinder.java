/*
 * Gives any View, such as a row or layout outside a RecyclerView, the same id-based lookups and
 * setters as ViewHolder. Every call is forwarded to one ViewHelper built around that view, so
 * child views it finds are cached for later calls.
 */
package com.bravitec.library.adapter;

import android.view.View;

public class ViewBinder {
    private ViewHelper helper;

    public ViewBinder(View view) {
        helper = new ViewHelper(view);
    }


    public View findView(int viewId) {
        return helper.findView(viewId);
    }

    public <V extends View> V findViewAs(int viewId, Class<V> viewClass) {
        return helper.findViewAs(viewId, viewClass);
    }

    public View getItemView() {
        return helper.getRootView();
    }

    public void setText(int viewId, int resId) {
        helper.setText(viewId, resId);
    }

    public void setText(int viewId, CharSequence text) {
        helper.setText(viewId, text);
    }

    public void setTextColor(int viewId, int colorResId) {
        helper.setTextColor(viewId, colorResId);
    }

    /**
     * The id must name a CompoundButton, because the helper casts the found view to that type.
     */
    public void setChecked(int viewId, boolean checked) {
        helper.setChecked(viewId, checked);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        helper.setOnClickListener(viewId, listener);
    }

    public void loadImage(int viewId, String url) {
        helper.loadImage(viewId, url);
    }
}
