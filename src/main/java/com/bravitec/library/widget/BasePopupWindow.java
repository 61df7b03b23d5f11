/*
 * Wraps PopupWindow in a fixed-size window that is focusable and can be touched outside, whose
 * content can be inflated from a layout id and looked up by id through the ViewHost methods. Each
 * show override first shows the window and then, if animation is enabled, shows a MaskOverlay. The
 * one dismiss listener installed in the constructor hides that overlay and forwards to whatever
 * listener the caller set, so callers never replace it.
 */
package com.bravitec.library.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.bravitec.library.ResourceIds;
import com.bravitec.library.view.ViewHost;

/**
 * 基于{@link PopupWindow}实现的基类, 主要封装了一些公用的功能
 * <li> 内容布局设置
 * <li> 控件查找
 * <li> 打开/关闭监听
 */

public class BasePopupWindow extends PopupWindow implements ViewHost{
    /**
     * Used to inflate layouts and read resources, and returned by getContext.
     */
    private Context context;
    /**
     * The caller's listener is kept here rather than passed to super, so the internal dismiss
     * handler stays registered.
     */
    private OnDismissListener dismissListener;
    /**
     * Created lazily by setAnimationEnabled(true) and never cleared, so once animation has been
     * enabled it stays non-null.
     */
    private MaskOverlay animator;
    private boolean animationEnabled = false;

    public BasePopupWindow(Context context, int width, int height) {
        super(context);
        this.context=context;
        setWidth(width);
        setHeight(height);
        setOutsideTouchable(true);
        setFocusable(true);
        // 透明背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
         // Registered on super once. The overridden setOnDismissListener only swaps
         // dismissListener, so the overlay is hidden on every dismiss, after the caller's
         // callback.
         super.setOnDismissListener(new OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (dismissListener != null) {
                            dismissListener.onDismiss();
                        }
                        if (animator != null) {
                            animator.hide();
                        }
                    }
                });
    }

    /**
     * 当无自定义内容布局时, 可使用此方法设置内容布局(默认)
     *
     * @param layoutId 布局 id
     * @see #setContentView(View)
     */
    public void setContentLayout(int layoutId) {
        // Inflated with a null parent, so layout attributes on the layout's root view are not
        // applied by any parent.
        View contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public Context getContext() {
        return context;
    }


    @Override
    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        showAnimation();
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff) {
        super.showAsDropDown(anchor, xOff, yOff);
        showAnimation();
    }

    @Override
    public void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
        super.showAsDropDown(anchor, xOff, yOff, gravity);
        showAnimation();
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        showAnimation();
    }

    /**
     * 设置动画播放开启/关闭功能. 默认不开启.
     */
    public void setAnimationEnabled(boolean enabled) {
        this.animationEnabled = enabled;
        // Only the first enabling creates the overlay and reads its duration. Disabling just
        // clears the flag and leaves the overlay in place.
        if (enabled && animator == null) {
            animator = new MaskOverlay(context);
            animator.setDuration(context.getResources().getInteger(ResourceIds.integer.animation_default_duration));
        }
    }

    private void showAnimation() {
        // animator is non-null whenever animationEnabled is true, because only
        // setAnimationEnabled(true) sets the flag, and it creates the overlay first. The isShowing
        // check keeps repeated show calls from showing it again.
        if (animationEnabled && !animator.isShowing()) {
            animator.show();
        }
    }

    @Override
    public View findViewById(int viewId) {
        View contentView = getContentView();
        // Unlike View.findViewById, this never returns null. A missing content view or an absent
        // id both throw Resources.NotFoundException, so callers need no null checks.
        View v = contentView != null ? contentView.findViewById(viewId) : null;
        if (v == null) {
            throw new Resources.NotFoundException("not found view");
        }
        return v;
    }

    @Override
    public <V> V findViewOfType(int viewId, Class<V> vClass) {
        // Class.cast throws ClassCastException if the found view is not a vClass.
        return vClass.cast(findViewById(viewId));
    }

    /**
     * 设置蒙层范围, 仅在{@link #setAnimationEnabled(boolean enabled)}生效时有效
     *
     * @param xL  x范围左边界
     * @param yT  y范围顶部边界
     * @param xR  x范围右边界
     * @param yB  y范围底部边界
     */
    public void setAnimatorBounds(int xL, int yT, int xR, int yB) {
        // Before animation is enabled there is no overlay, so bounds set then are dropped rather
        // than stored for later.
        if (animator != null) {
            animator.setPadding(xL, yT, xR, yB);
        }
    }


}
