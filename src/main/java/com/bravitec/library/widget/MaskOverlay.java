/*
 * Dims an Activity window by fading a full-size colored view in over its decor view and fading it
 * out again. show() builds the overlay on first use, applies any stored padding, attaches it and
 * fades alpha from 0 to maskAlpha. hide() fades from the current alpha to 0, and a listener
 * detaches the view when that fade ends or is cancelled. Padding becomes margins, or, when
 * StatusBarUtils.isMiuiRom returns true, a padded LinearLayout wrapper that from then on stands in
 * as overlayView.
 */
package com.bravitec.library.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bravitec.library.util2.StatusBarUtils;

public class MaskOverlay {
    private Context context;
    private View overlayView;
    private ObjectAnimator showAnimator, hideAnimator;
    private ViewGroup decorView;
    private Rect padding;
    /**
     * lastAlpha is the start alpha the current hide animator was built with, so initHideAnimator
     * can tell when it must build a new one.
     */
    private float maskAlpha = 0.6f, lastAlpha = 0;
    private int maskColor = Color.BLACK;
    /**
     * showing is true from show() until a hide fade ends or is cancelled; shown is set by the
     * first show() and gates hide(), which does nothing before it.
     */
    private boolean showing = false, shown = false;
    private int duration = 300;
    private boolean clickable = true;
    private View contentView;
    /**
     * Once wrapped, contentView holds the inner colored view and overlayView holds the wrapper.
     */
    private boolean wrapped = false;
    private View.OnTouchListener touchConsumer = new View.OnTouchListener() {
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    /**
     * Only an Activity context is accepted, because the overlay goes into its window's decor view;
     * any other context throws.
     */
    public MaskOverlay(Context context) {

        this.context = context;

        //get decor view
        if (context instanceof Activity)
            decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        else
            throw new ArithmeticException("context");
    }

    /**
     * Before the overlay exists the Rect is only stored, since applyPadding needs a view; show()
     * applies it when it creates the view.
     */
    public void setPadding(int left, int top, int right, int bottom) {
        padding = new Rect(left, top, right, bottom);
        applyPadding();
    }

    /**
     * A running hide fade is cancelled first; its cancel callback detaches the overlay, so the
     * view is re-added below and that old fade cannot remove it later.
     */
    public void show() {

        //cancel the hide animation if started
        if (hideAnimator != null && hideAnimator.isStarted())
            hideAnimator.cancel();

        //setup overlay view
        if (overlayView == null) {

            overlayView = new View(context);
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.
                    MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            overlayView.setLayoutParams(layoutParams);
            // Padding runs before color and clickability are set because the wrapping path swaps
            // overlayView for the wrapper, and getDisplayView must see that swap.
            applyPadding();

            View displayView = getDisplayView();
            // On the wrapper when wrapped, so the mask's alpha is not applied twice.
            overlayView.setAlpha(maskAlpha);
            // When wrapped, the wrapper's padded strip gets no background here; being clickable,
            // the colored view consumes taps that would otherwise reach the views beneath it.
            displayView.setBackgroundColor(maskColor);
            displayView.setClickable(clickable);

        }

        //animator
        if (showAnimator == null) {
            initShowAnimator();
        } else if (showAnimator.getTarget() == null) {
            showAnimator.setTarget(overlayView);
        }

        //finish
        showing = true;
        // A second show while the overlay is still attached only restarts the fade.
        if (overlayView.getParent() == null)
            decorView.addView(overlayView);
        // The animation drives alpha from 0 up to maskAlpha, regardless of the alpha set above.
        showAnimator.start();
        shown = true;

    }

    /**
     * The show fade is cancelled so the overlay keeps its part-way alpha, which initHideAnimator
     * then reads as the start of the hide fade.
     */
    public void hide() {
        if (shown) {
            if (showAnimator != null && showAnimator.isStarted())
                showAnimator.cancel();
            initHideAnimator();
            hideAnimator.start();
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Existing animators get the new duration directly; the stored value is used by animators
     * built later, including each rebuilt hide animator.
     */
    public void setDuration(int duration) {
        if (showAnimator != null)
            showAnimator.setDuration(duration);
        if (hideAnimator != null)
            hideAnimator.setDuration(duration);
        this.duration = duration;
    }

    private void initShowAnimator() {
        showAnimator = new ObjectAnimator();
        showAnimator.setFloatValues(0f, maskAlpha);
        showAnimator.setPropertyName("alpha");
        showAnimator.setDuration(duration);
        if (overlayView != null)
            showAnimator.setTarget(overlayView);
    }

    /**
     * The fade starts from the overlay's current alpha. A hide during a half-done show therefore
     * goes from about 0.3 to 0 rather than from 0.6 to 0. The animator is built on the first hide
     * and rebuilt only when that start alpha differs from the one used last time; otherwise the
     * previous animator is reused.
     */
    private void initHideAnimator() {

        float alphaFrom = overlayView != null ? overlayView.getAlpha() : maskAlpha;

        if (hideAnimator == null || lastAlpha != alphaFrom) {

            lastAlpha = alphaFrom;

            hideAnimator = new ObjectAnimator();
            hideAnimator.setFloatValues(alphaFrom, 0f);
            hideAnimator.setPropertyName("alpha");
            hideAnimator.setDuration(duration);

            if (overlayView != null)
                hideAnimator.setTarget(overlayView);

            // End and cancel share the same detach, so an interrupted hide leaves the same state
            // as a finished one.
            hideAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    decorView.removeView(overlayView);
                    showing = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    decorView.removeView(overlayView);
                    showing = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

        }
    }

    private View getDisplayView() {
        return wrapped ? contentView : overlayView;
    }

    /**
     * Needs both an overlay and a stored padding. Example: padding (0, 80, 0, 0) on the margin
     * path leaves an 80-pixel top band uncovered; on the wrapping path the wrapper spans the
     * window, but its 80-pixel top padding holds no colored view.
     */
    private void applyPadding() {
        if (overlayView != null && padding != null) {

            if (StatusBarUtils.isMiuiRom(context)) {
                LinearLayout wrapper = new LinearLayout(context);

                ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.
                        MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                wrapper.setLayoutParams(layoutParams);

                //parent
                boolean wasAttached = false;
                // A view that has a parent cannot be added to another, so an attached overlay is
                // taken off the decor view before it goes into the wrapper, and the wrapper takes
                // its place afterwards.
                if (overlayView.getParent() != null) {
                    decorView.removeView(overlayView);
                    wasAttached = true;
                }

                wrapper.setPadding(padding.left, padding.top, padding.right, padding.bottom);
                wrapper.addView(overlayView);

                contentView = overlayView;
                overlayView = wrapper;

                if (wasAttached)
                    decorView.addView(overlayView);
                wrapped = true;

            } else {
                ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) overlayView.getLayoutParams());
                layoutParams.leftMargin = padding.left;
                layoutParams.topMargin = padding.top;
                layoutParams.rightMargin = padding.right;
                layoutParams.bottomMargin = padding.bottom;
                overlayView.setLayoutParams(layoutParams);
            }
        }
    }
}
