/*
 * Tagged logger whose info and debug pass their level to log; log has an empty body, so calls
 * through this class print nothing as written.
 */
package com.bravitec.HZQG.util;

import android.util.Log;

public class Logger {

    private String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public static Logger forTag(String tag) {
        return new Logger(tag);
    }

    public void info(String msg, Object ... args) {
        log(msg, Log.INFO, args);
    }

    public void debug(String msg, Object ... args) {
        log(msg, Log.DEBUG, args);
    }

    public void log(String msg, int level, Object ... args) {
    }
}
