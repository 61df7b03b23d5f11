/*
 * Looks up child views of one root by id, caches them, and applies text, text color, checked
 * state, click listeners and image loading to them. Each setter finds its view through findView or
 * findViewAs, which casts to the type the setter needs. It then checks the result with
 * Preconditions.checkNotNull under a message naming the id. Colors and images use the context
 * taken from the root view when the helper is built.
 */
package com.bravitec.library.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravitec.library.util2.ImageLoaderUtils;
import com.bravitec.library.util2.Preconditions;

/**
 * Android 列表(ListView RecyclerView)的 ViewHolder
 */
final class ViewHelper {

    private View rootView;
    /**
     * Created on the first successful lookup, so a helper that has never found a view holds no
     * map.
     */
    private SparseArray<View> views;
    private Context context;

    ViewHelper(View view) {
        rootView = view;
        context = view.getContext();
    }

    public View findView(int viewId) {
        View view = views == null ? null : views.get(viewId);
        // Ids that are not found are not cached, so a missing id is searched for in the view tree
        // on every call.
        if (view == null) {
            view = rootView.findViewById(viewId);
            if (view != null) {
                if (views == null) {
                    views = new SparseArray<>();
                }
                views.append(viewId, view);
            }
        }
        return view;
    }

    public <V extends View> V findViewAs(int viewId, Class<V> viewClass) {
        View view = findView(viewId);
        // Class.cast throws ClassCastException when the view is not of the requested type; null is
        // passed back as null.
        return view == null ? null : viewClass.cast(view);
    }

    public View getRootView() {
        return rootView;
    }


    public <V extends View> V getRootViewAs(Class<V> viewClass) {
        return rootView == null ? null : viewClass.cast(rootView);
    }

    public void setText(int viewId, int resId) {
        TextView view = findViewAs(viewId, TextView.class);
        Preconditions.checkNotNull(view, "viewId:" + viewId + "== Null");
        view.setText(resId);
    }

    public void setText(int viewId, CharSequence text) {
        requireView(viewId, findViewAs(viewId, TextView.class)).setText(text);
    }

    public void setTextColor(int viewId, int colorResId) {
        setTextColor(viewId, ContextCompat.getColorStateList(context, colorResId));
    }

    public void setTextColor(int viewId, ColorStateList colorStateList) {
        requireView(viewId, findViewAs(viewId, TextView.class)).setTextColor(colorStateList);
    }

    public void setChecked(int viewId, boolean checked) {
        requireView(viewId, findViewAs(viewId, CompoundButton.class)).setChecked(checked);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener) {
        requireView(viewId, findView(viewId)).setOnClickListener(listener);
    }

    public void loadImage(int viewId, String url) {
        ImageView view = requireView(viewId, findViewAs(viewId, ImageView.class));
        ImageLoaderUtils.loadImage(context, view, url);
    }

    private <V extends View> V requireView(int viewId, V view) {
        return Preconditions.checkNotNull(view, "viewId:" + viewId + "== Null");
    }
}
