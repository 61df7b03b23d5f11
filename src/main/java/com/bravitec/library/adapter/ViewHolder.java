/*
 * RecyclerView view holder that forwards id lookups and setters to a ViewHelper wrapping its item
 * view. Child views found while binding are cached per holder and reused each time the holder is
 * bound again.
 */
package com.bravitec.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder
 */
public class ViewHolder extends RecyclerView.ViewHolder {
    private ViewHelper helper;

    public ViewHolder(View view) {
        super(view);
        // Built once per holder, so its cache lasts as long as the holder's item view.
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

    /**
     * Casts the item view itself with Class.cast, for rows whose root is a known View subclass.
     */
    public <V extends View> V getItemViewAs(Class<V> viewClass) {
        return helper.getRootViewAs(viewClass);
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

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        helper.setOnClickListener(viewId, listener);
    }

    public void loadImage(int viewId, String url) {
        helper.loadImage(viewId, url);
    }
}
