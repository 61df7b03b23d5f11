/*
 * Converts epoch milliseconds to whole seconds by integer division, dropping the remainder; e.g.
 * 1999 ms gives 1.
 */
package com.bravitec.HZQG.util;

public final class TimeUtils {

    public static long toSeconds(long milliseconds) {
        return milliseconds / 1000;
    }

    public static long currentSeconds() {
        return toSeconds(System.currentTimeMillis());
    }
}
