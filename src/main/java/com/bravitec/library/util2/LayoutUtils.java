package com.bravitec.library.util2;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Layout helpers.
 */
public final class LayoutUtils {

    private LayoutUtils() {
    }

    public static void removeOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
    }

    /**
     * A view id not used by any resource id.
     */
    public static int generateViewId() {
        return ViewCompat.generateViewId();
    }
}
