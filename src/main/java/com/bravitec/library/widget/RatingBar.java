/*
 * Builds five star ImageViews in the constructor, each after the first spaced by
 * lib_rating_star_spacing. setStar clamps the value and marks the stars up to it as selected.
 * onTouchEvent maps the touch x position to a star count and goes through setStar, so the display
 * and the listener stay in step.
 */
package com.bravitec.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravitec.library.R;

/**
 * A row of five stars showing a whole-star rating. Stars up to the rating are selected. Once an
 * OnRatingChangeListener is set, the user rates by touching or dragging along the stars.
 */
public class RatingBar extends LinearLayout {

    private static final int STAR_COUNT = 5;

    private int star;
    private OnRatingChangeListener ratingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int spacing = getResources().getDimensionPixelSize(R.dimen.lib_rating_star_spacing);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView starView = new ImageView(context);
            starView.setImageResource(R.drawable.lib_rating_star);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            if (i > 0) {
                params.leftMargin = spacing;
            }
            addView(starView, params);
        }
    }

    /**
     * Shows star whole stars, bounded to 0..5.
     */
    public void setStar(int star) {
        // Out-of-range values are clamped: 7 shows 5 stars and -1 shows none.
        this.star = Math.max(0, Math.min(STAR_COUNT, star));
        for (int i = 0; i < STAR_COUNT; i++) {
            getChildAt(i).setSelected(i < this.star);
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.ratingChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ratingChangeListener == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
                // Keeps a scrolling parent from taking over the gesture, so dragging sideways
                // along the row keeps rating.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // The touched star and the ones before it are rated: touching the third star gives 3.
            int touched = STAR_COUNT;
            // The first star whose right edge lies past x is the one counted, so a touch in the
            // spacing before a star counts that star. A touch left of the first star gives 1, so
            // touch can never produce 0, and a touch past the last star keeps 5.
            for (int i = 0; i < STAR_COUNT; i++) {
                if (event.getX() < getChildAt(i).getRight()) {
                    touched = i + 1;
                    break;
                }
            }
            // The listener fires only when the count changes, so dragging within one star reports
            // it once.
            if (touched != star) {
                setStar(touched);
                ratingChangeListener.onRatingChange(touched);
            }
        }
        // The event is consumed even for other actions, so the parent does not receive the rest of
        // the gesture.
        return true;
    }

    public interface OnRatingChangeListener {

        /**
         * The rating is a whole star count passed as a float.
         */
        void onRatingChange(float rating);
    }
}
