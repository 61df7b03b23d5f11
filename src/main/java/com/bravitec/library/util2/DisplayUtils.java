/*
 * Converts dp to pixels using the display density cached from the first context seen.
 */
package com.bravitec.library.util2;

import android.content.Context;

public class DisplayUtils {

    /**
     * -1 marks "not read yet". It is filled on first use and never refreshed.
     */
    private static float density = -1;

    public static float getDensity(Context context) {
        if (density == -1) {
            density = context.getResources().getDisplayMetrics().density;
        }

        return density;
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 + 0.5
     * = 5.0, which becomes 5.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (getDensity(context) * dp + 0.5f);
    }
}
