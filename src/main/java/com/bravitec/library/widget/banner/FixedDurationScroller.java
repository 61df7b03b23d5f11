/*
 * Scroller in which every startScroll call runs for the stored duration, 800 ms unless changed,
 * whatever duration the caller passes.
 */
package com.bravitec.library.widget.banner;

import android.content.Context;
import android.widget.Scroller;

public class FixedDurationScroller extends Scroller {
    private int duration = 800;

    public FixedDurationScroller(Context context) {
        super(context);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

    /**
     * Affects only scrolls started after this call.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }
}
