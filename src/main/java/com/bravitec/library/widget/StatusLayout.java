package com.bravitec.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.bravitec.library.R;

/**
 * Shows one of four states in place of each other: 0 the content (the children given in the
 * layout), 1 the error view, 2 the empty view, 3 the loading view. The state views come from the
 * errorLayout, emptyLayout and loadingLayout attributes and are inflated when first needed; the
 * state at start is the initialStatus attribute, content by default. While animable, a newly
 * shown view fades in.
 */
public class StatusLayout extends FrameLayout {

    private final SparseIntArray statusLayouts = new SparseIntArray(3);
    private final SparseArray<View> statusViews = new SparseArray<>(3);
    /** The status last asked for. */
    private int status;
    /** The status on screen: it follows status once the fade-in ends. */
    private int whenStatus;
    private boolean animable = true;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StatusLayout, defStyleAttr, 0);
        statusLayouts.put(1, a.getResourceId(R.styleable.StatusLayout_errorLayout,
                R.layout.lib_status_error));
        statusLayouts.put(2, a.getResourceId(R.styleable.StatusLayout_emptyLayout,
                R.layout.lib_status_empty));
        statusLayouts.put(3, a.getResourceId(R.styleable.StatusLayout_loadingLayout,
                R.layout.lib_status_loading));
        status = a.getInt(R.styleable.StatusLayout_initialStatus, 0);
        whenStatus = status;
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        applyStatus(status, false);
    }

    public void showContent() {
        setStatus(0);
    }

    public void showError() {
        setStatus(1);
    }

    public void showEmpty() {
        setStatus(2);
    }

    public void showLoading() {
        setStatus(3);
    }

    public int getStatus() {
        return status;
    }

    public int getWhenStatus() {
        return whenStatus;
    }

    public void setAnimable(boolean animable) {
        this.animable = animable;
    }

    public void setStatus(int status) {
        if (status == this.status) {
            return;
        }
        this.status = status;
        applyStatus(status, animable && isShown());
    }

    /**
     * The view of a status: for 0 the first content child, otherwise the state view, inflated on
     * the first call.
     */
    public View getStatusView(int status) {
        if (status == 0) {
            for (int i = 0, count = getChildCount(); i < count; i++) {
                View child = getChildAt(i);
                if (!isStatusView(child)) {
                    return child;
                }
            }
            return null;
        }
        View view = statusViews.get(status);
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(statusLayouts.get(status), this, false);
            view.setVisibility(status == this.status ? VISIBLE : GONE);
            statusViews.put(status, view);
            addView(view);
        }
        return view;
    }

    public View getStateView(int status) {
        return getStatusView(status);
    }

    private boolean isStatusView(View child) {
        return statusViews.indexOfValue(child) >= 0;
    }

    private void applyStatus(final int status, boolean fade) {
        View shown = status == 0 ? null : getStatusView(status);
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            boolean show = status == 0 ? !isStatusView(child) : child == shown;
            child.animate().cancel();
            child.setAlpha(1f);
            if (!show) {
                child.setVisibility(GONE);
            } else if (child.getVisibility() != VISIBLE) {
                child.setVisibility(VISIBLE);
                if (fade) {
                    child.setAlpha(0f);
                    child.animate().alpha(1f).setDuration(
                            getResources().getInteger(R.integer.animation_default_duration));
                }
            }
        }
        if (fade) {
            // The fade-ins started above all end after this delay.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (StatusLayout.this.status == status) {
                        whenStatus = status;
                    }
                }
            }, getResources().getInteger(R.integer.animation_default_duration));
        } else {
            whenStatus = status;
        }
    }
}
