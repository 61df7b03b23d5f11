/*
 * Edit text that draws a clear icon at its right edge, vertically centered, and empties the text
 * when a touch both starts and ends inside that icon. The icon rectangle is recomputed from the
 * current size and right padding on every draw and every hit test, all sharing one Rect instance.
 */
package com.bravitec.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 带清除按钮的EditText
 */
public class ClearableEditText extends AppCompatEditText {

    private Drawable clearDrawable;
    /**
     * Reused and overwritten by getClearDrawableBounds on every call, so its values are read right
     * away rather than kept.
     */
    private Rect clearBounds = new Rect();

    private int clearIconSize = 0;
    private boolean clearHidden = false;
    private boolean pressedOnClear = false;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The intrinsic width is used for both sides, so the drawn icon and its hit area are
        // square.
        clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        clearIconSize = clearDrawable.getIntrinsicWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!clearHidden) {
            clearDrawable.setBounds(this.getClearDrawableBounds());
            this.clearDrawable.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Remembering where the press began means a touch that starts in the text and ends
                // on the icon does not clear it.
                pressedOnClear = this.isTouchInClearArea(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (pressedOnClear && this.isTouchInClearArea(event.getX(), event.getY())) {
                    setText(null);
                }
                break;
        }
        // The event always goes on to the superclass, so cursor and focus handling still happen
        // for touches on the icon.
        return super.onTouchEvent(event);
    }

    private final boolean isTouchInClearArea(float touchX, float touchY) {
        Rect clearBounds = getClearDrawableBounds();
        return clearBounds.left <= touchX
                && clearBounds.right >= touchX
                && clearBounds.top <= touchY
                && clearBounds.bottom >= touchY;
    }

    private Rect getClearDrawableBounds() {
        int width = this.getWidth();
        int height = this.getHeight();

        clearBounds.left = width - this.getPaddingRight() - clearIconSize;
        // Centers the icon vertically: for a height of 100 and an icon size of 48, top is 50 - 24
        // = 26 and bottom is 74.
        clearBounds.top = (height / 2 - clearIconSize / 2);
        clearBounds.right = clearBounds.left + clearIconSize;
        clearBounds.bottom = clearBounds.top + clearIconSize;

        return clearBounds;
    }
}
