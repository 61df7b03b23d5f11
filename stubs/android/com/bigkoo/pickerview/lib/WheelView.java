// Stand-in for Android-PickerView 3.x's WheelView (com.bigkoo.pickerview, not served by any registry): a small wheel that draws the items around the current one and scrolls, flings and settles under touch.
package com.bigkoo.pickerview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

@SuppressWarnings("rawtypes")
public class WheelView extends View {

    /** Rows shown: the current item and three on each side. */
    private static final int VISIBLE_ITEMS = 7;
    private static final int SETTLE_DURATION = 200;

    private WheelAdapter adapter;
    private OnItemSelectedListener onItemSelectedListener;
    private boolean cyclic = true;
    /** Raw index; getCurrentItem() wraps it (cyclic) or clamps it into the adapter's range. */
    private int currentItem;
    /** Whether an adapter or setCurrentItem has placed the wheel yet. */
    private boolean positioned;
    /** Pixels the wheel is scrolled past the current item, positive towards later items. */
    private float offset;

    private final TextPaint centerPaint;
    private final TextPaint outerPaint;
    private final Paint dividerPaint;
    private final float itemHeight;
    private final Scroller scroller;
    private final GestureDetector gestureDetector;
    private boolean flinging;
    private int lastScrollerY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, metrics);
        centerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        centerPaint.setColor(0xFF2A2A2A);
        centerPaint.setTextSize(textSize);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        outerPaint.setTextSize(textSize * 0.85f);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dividerPaint.setColor(0xFFD5D5D5);
        dividerPaint.setStrokeWidth(Math.max(1f, metrics.density));
        itemHeight = textSize * 2.2f;

        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollByPx(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                flinging = true;
                lastScrollerY = 0;
                scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -1000000, 1000000);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap on a row above or below the centre turns the wheel to that row.
                int rows = Math.round((e.getY() - getHeight() / 2f + offset) / itemHeight);
                if (rows == 0) {
                    return false;
                }
                startSettle(rows * itemHeight - offset);
                return true;
            }
        });
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // As the library: a wheel nobody has positioned starts in the middle when cyclic, else at 0.
        if (!positioned && adapter != null) {
            currentItem = cyclic ? (adapter.getItemsCount() + 1) / 2 : 0;
            positioned = true;
        }
        stopScrolling();
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCurrentItem(int currentItem) {
        positioned = true;
        stopScrolling();
        this.currentItem = currentItem;
        invalidate();
    }

    public final int getCurrentItem() {
        int count = getItemsCount();
        if (count == 0) {
            return 0;
        }
        return cyclic ? wrap(currentItem, count) : Math.max(0, Math.min(currentItem, count - 1));
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public final void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private static int wrap(int index, int count) {
        int wrapped = index % count;
        return wrapped < 0 ? wrapped + count : wrapped;
    }

    private void stopScrolling() {
        scroller.forceFinished(true);
        flinging = false;
        offset = 0;
    }

    /**
     * Turns the wheel by dy pixels, moving the current item as rows pass the centre. Returns
     * false when a non-cyclic wheel hit its first or last item.
     */
    private boolean scrollByPx(float dy) {
        int count = getItemsCount();
        if (count == 0) {
            return false;
        }
        int index = getCurrentItem();
        float half = itemHeight / 2f;
        float next = offset + dy;
        boolean clamped = false;
        while (next > half) {
            if (!cyclic && index >= count - 1) {
                next = 0;
                clamped = true;
                break;
            }
            index++;
            next -= itemHeight;
        }
        while (next < -half) {
            if (!cyclic && index <= 0) {
                next = 0;
                clamped = true;
                break;
            }
            index--;
            next += itemHeight;
        }
        if (!cyclic && ((index == count - 1 && next > 0) || (index == 0 && next < 0))) {
            next = 0;
            clamped = true;
        }
        currentItem = cyclic ? wrap(index, count) : index;
        offset = next;
        invalidate();
        return !clamped;
    }

    private void startSettle(float distance) {
        flinging = false;
        lastScrollerY = 0;
        scroller.startScroll(0, 0, 0, Math.round(distance), SETTLE_DURATION);
        postInvalidateOnAnimation();
    }

    /** Brings the nearest row to the centre, then reports it. */
    private void settle() {
        if (Math.abs(offset) < 1f) {
            offset = 0;
            invalidate();
            notifySelected();
        } else {
            startSettle(-offset);
        }
    }

    private void notifySelected() {
        final OnItemSelectedListener listener = onItemSelectedListener;
        if (listener != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onItemSelected(getCurrentItem());
                }
            });
        }
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) {
            return;
        }
        int y = scroller.getCurrY();
        boolean free = scrollByPx(y - lastScrollerY);
        lastScrollerY = y;
        if (!free && flinging) {
            scroller.forceFinished(true);
        }
        if (scroller.isFinished()) {
            if (flinging) {
                flinging = false;
                settle();
            } else {
                offset = 0;
                invalidate();
                notifySelected();
            }
        } else {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            scroller.forceFinished(true);
            flinging = false;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        gestureDetector.onTouchEvent(event);
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            settle();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int desired = (int) (itemHeight * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(desired, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float half = itemHeight / 2f;
        canvas.drawLine(0, centerY - half, getWidth(), centerY - half, dividerPaint);
        canvas.drawLine(0, centerY + half, getWidth(), centerY + half, dividerPaint);

        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        int index = getCurrentItem();
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerX = getPaddingLeft() + available / 2f;
        float reach = centerY + itemHeight;
        int rows = VISIBLE_ITEMS / 2 + 1;
        for (int k = -rows; k <= rows; k++) {
            int i = index + k;
            if (cyclic) {
                i = wrap(i, count);
            } else if (i < 0 || i >= count) {
                continue;
            }
            // Rows are laid out flat at a fixed spacing and only fade with distance, where the
            // library's wheel bends them as on a turning cylinder.
            float y = centerY + k * itemHeight - offset;
            float distance = Math.abs(y - centerY);
            if (distance > reach) {
                continue;
            }
            TextPaint paint;
            if (distance < half) {
                paint = centerPaint;
            } else {
                paint = outerPaint;
                paint.setColor(0xFFA8A8A8);
                paint.setAlpha((int) (255 * Math.max(0.2f, 1f - distance / reach)));
            }
            Object item = adapter.getItem(i);
            CharSequence label = TextUtils.ellipsize(item == null ? "" : item.toString(), paint,
                    available, TextUtils.TruncateAt.END);
            float baseline = y - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(label, 0, label.length(), centerX, baseline, paint);
        }
    }
}
