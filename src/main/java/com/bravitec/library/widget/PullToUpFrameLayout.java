/*
 * Lets the visible content be pulled upward once it cannot scroll down any further.
 * onInterceptTouchEvent and onTouchEvent share downY and pulling: either handler starts a pull
 * once the finger has risen past the touch slop while no visible child can scroll down. During a
 * pull, every child is shifted up by half the finger's travel. On release, that half-distance is
 * compared with the 64 dp trigger before the children animate back through finishPull and the
 * listener is called.
 */
package com.bravitec.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose shown child can be pulled up once it cannot scroll down any further.
 * Releasing after pulling at least the trigger distance calls the OnPullToUpListener; the child
 * then slides back. Pulling works only while enabled, which it is not by default.
 */
public class PullToUpFrameLayout extends FrameLayout {

    private boolean pullToUpEnabled = false;
    private OnPullToUpListener pullToUpListener;
    private final int touchSlop;
    private final int triggerDistance;
    private float downY;
    private boolean pulling = false;

    public PullToUpFrameLayout(Context context) {
        this(context, null);
    }

    public PullToUpFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToUpFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 64 dp in pixels. At density 2 this is 128 px, which takes 256 px of finger travel
        // because the offset is half the travel.
        triggerDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setPullToUpEnabled(boolean enabled) {
        this.pullToUpEnabled = enabled;
        // The touch handlers stop tracking once disabled, so a pull in progress is reset here and
        // the children slide back instead of staying shifted.
        if (!enabled && pulling) {
            finishPull();
        }
    }

    public void setOnPullToUpListener(OnPullToUpListener listener) {
        this.pullToUpListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pullToUpEnabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (downY - ev.getY() > touchSlop && !canShownChildScrollDown()) {
                    pulling = true;
                    // Restarting downY where the pull begins makes the offset start at 0 instead
                    // of jumping by the slop distance.
                    downY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Returning true sends the rest of the gesture to onTouchEvent and a cancel to the child
        // that had it.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pullToUpEnabled) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Taken so that the moves of a touch no child wanted arrive here.
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!pulling && downY - ev.getY() > touchSlop && !canShownChildScrollDown()) {
                    pulling = true;
                    downY = ev.getY();
                }
                if (pulling) {
                    // The content follows the finger at half its distance.
                    setContentOffset(Math.max(0f, (downY - ev.getY()) / 2));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (pulling) {
                    // Measured before finishPull clears pulling. For example, downY 1000 and
                    // release at 700 give 150, which triggers at density 2 (150 ≥ 128).
                    boolean triggered = (downY - ev.getY()) / 2 >= triggerDistance;
                    finishPull();
                    if (triggered && pullToUpListener != null) {
                        pullToUpListener.onPullToUp();
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    finishPull();
                }
                return true;
            default:
                return true;
        }
    }

    private void finishPull() {
        pulling = false;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            getChildAt(i).animate().translationY(0).start();
        }
    }

    private void setContentOffset(float offset) {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            getChildAt(i).setTranslationY(-offset);
        }
    }

    /**
     * Only VISIBLE children count, and any one of them that can still scroll down blocks the pull.
     */
    private boolean canShownChildScrollDown() {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == VISIBLE && child.canScrollVertically(1)) {
                return true;
            }
        }
        return false;
    }

    public interface OnPullToUpListener {

        void onPullToUp();
    }
}
