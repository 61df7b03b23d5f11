package com.bravitec.library.widget.banner.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * Builds the page of one banner item: createView makes the view for the item, then bindView
 * fills it.
 *
 * @param <V> the page view's type
 * @param <T> the item's type
 */
public abstract class BannerAdapter<V extends View, T> {

    public abstract V createView(T data, ViewGroup parent);

    public abstract void bindView(T item, V view);
}
