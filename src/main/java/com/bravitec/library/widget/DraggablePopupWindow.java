/*
 * Turns BasePopupWindow into a bottom sheet that can be shown only through showAtBottom and, when
 * drag is enabled, dragged down to dismiss. A touch interceptor watches each gesture without
 * consuming it. On down it records the start y and the content y and checks the optional touchable
 * rectangle. On move it shifts the content down by the drag distance. On up or cancel it dismisses
 * after a long drag or a fast fling, and otherwise animates the content back to the top. The state
 * carried between events lives in gestureAllowed, touchDownY, the VelocityTracker and
 * contentYOnDown, which showAtBottom uses to put the content back before showing again.
 */
package com.bravitec.library.widget;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.bravitec.library.ResourceIds;

public class DraggablePopupWindow extends BasePopupWindow {
    /**
     * Off by default. While false, the interceptor ignores every event and obtains no
     * VelocityTracker.
     */
    private boolean dragEnabled = false;
    /**
     * The region where a drag may start, with its vertical bounds relative to the content's y.
     * When null, a drag may start anywhere.
     */
    private Rect touchableRect;
    private VelocityTracker velocityTracker;
    private ObjectAnimator slideAnimator;
    private int maxFlingVelocity;
    private int minFlingVelocity;
    private float touchDownY;
    private View decorView;
    /**
     * The content y captured at the last allowed touch down. A non-null value means a drag may
     * have moved the content and it must be restored at the next show.
     */
    private Float contentYOnDown = null;
    /**
     * Cleared when a down lands outside touchableRect so the rest of that gesture is ignored, and
     * reset to true at every up or cancel.
     */
    private boolean gestureAllowed = true;


    public DraggablePopupWindow(Context context, int width, int height) {
        super(context, width, height);
        setAnimationStyle(ResourceIds.style.Anim_PopupWindow_Bottom);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Fling thresholds scaled for the device, read once per window.
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        setTouchInterceptor(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (dragEnabled) {
                    View contentView = getContentView();
                    int action = event.getAction();
                    // Obtained lazily on the first event of a gesture and recycled at the end of
                    // an allowed gesture.
                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    }
                    velocityTracker.addMovement(event);
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            if (gestureAllowed) {
                                touchDownY = event.getY();
                                contentYOnDown = contentView.getY();
                                if (touchableRect != null) {
                                    int x = (int) event.getX();
                                    int y = (int) event.getY();
                                    // The rectangle's top and bottom are offset by the content's
                                    // current y, so the check follows the content as it moves. For
                                    // example, top 0 and bottom 100 with the content at y 40
                                    // accept touches from y 40 to 140.
                                    if (x < touchableRect.left || x > touchableRect.right
                                            || y < touchableRect.top + contentView.getY()
                                            || y > touchableRect.bottom + contentView.getY()) {
                                        gestureAllowed = false;
                                    } else {
                                        gestureAllowed = true;
                                    }
                                }
                            }
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            if (gestureAllowed) {
                                float delta = event.getY() - touchDownY;
                                // Upward or zero drags leave the content where it is, with no
                                // dismiss and no animation.
                                if (delta > 0) {
                                    // Uses integer half the height. For example, with content 800
                                    // px tall, releasing after 500 px dismisses, while releasing
                                    // after 200 px falls through to the velocity check.
                                    if (delta > contentView.getHeight() / 2) {
                                        dismiss();
                                    } else {
                                        // Reads the velocity last computed during ACTION_MOVE, in
                                        // the pixels-per-30 ms units set there, and compares it
                                        // with the scaled minimum fling velocity.
                                        float velocity = velocityTracker.getYVelocity();
                                        if (velocity > minFlingVelocity) {
                                            dismiss();
                                        } else {
                                            prepareSlideAnimation(delta);
                                            slideAnimator.start();
                                        }
                                    }
                                }
                                velocityTracker.clear();
                                velocityTracker.recycle();
                                velocityTracker = null;
                            }
                            gestureAllowed = true;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (gestureAllowed) {
                                float delta = event.getY() - touchDownY;
                                if (delta > 0) {
                                    // Sets the absolute y to the drag distance, so the content
                                    // follows the finger down from y 0. Upward moves are ignored.
                                    contentView.setY(delta);
                                }
                                velocityTracker.computeCurrentVelocity(30, maxFlingVelocity);
                            }
                            break;
                    }

                }
                // Always returns false, so every event still reaches the popup's own views.
                return false;
            }
        });
    }

    /**
     * Builds a fresh animator on each release that moves the content's y from the drag distance
     * back to 0. Its duration is scaled by the fraction dragged: if the default duration resource
     * were 400 ms, a 200 px drag on 800 px content would last 100 ms.
     */
    private void prepareSlideAnimation(float delta) {
        View contentView = getContentView();
        slideAnimator = new ObjectAnimator();
        slideAnimator.setDuration(
                (long) (getContext().getResources().getInteger(ResourceIds.integer.animation_default_duration)
                        * (delta / contentView.getHeight())));
        slideAnimator.setTarget(contentView);
        slideAnimator.setPropertyName("y");
        slideAnimator.setFloatValues(delta, 0);
    }

    public void setDragEnabled(boolean dragEnabled) {
        this.dragEnabled = dragEnabled;
    }

    /**
     * Arguments follow Rect order (left, top, right, bottom). Top and bottom are measured from the
     * content's y, as the touch-down check shows.
     */
    public void setTouchableRect(int x1, int y1, int x2, int y2) {
        this.touchableRect = new Rect(x1, y1, x2, y2);
    }

    /**
     * 在界面底部弹出, 可设定yOffset来控制弹出的高度
     *
     * @param yOffset 高度
     */
    public void showAtBottom(int yOffset) {
        // The first call needs an Activity context. The decor view is then cached and used as the
        // anchor for every later show.
        if (decorView == null && getContext() instanceof Activity) {
            decorView = ((Activity)getContext()).getWindow().getDecorView();
        }
        if (decorView == null) {
            throw new ArithmeticException("context");
        }

        // 恢复拖动前记录的内容位置
        if (contentYOnDown != null) {
            // Puts the content back at the y it had when the last gesture began, so a drag offset
            // left by a dismiss does not carry into the next display.
            getContentView().setY(contentYOnDown);
            contentYOnDown = null;
        }
        // Calls BasePopupWindow.showAtLocation directly, which also shows the mask overlay when
        // enabled; the empty override below is skipped.
        super.showAtLocation(decorView, Gravity.BOTTOM, 0, yOffset);
    }

    /**
     * These four show overrides are final and empty, so calling them does nothing and showAtBottom
     * is the only way to display this window.
     */
    @Override
    @Deprecated
    public final void showAsDropDown(View anchor) {
    }

    @Override
    @Deprecated
    public final void showAsDropDown(View anchor, int xOff, int yOff) {
    }

    @Override
    @Deprecated
    public final void showAsDropDown(View anchor, int xOff, int yOff, int gravity) {
    }

    @Override
    @Deprecated
    public final void showAtLocation(View parent, int gravity, int x, int y) {
    }
}
