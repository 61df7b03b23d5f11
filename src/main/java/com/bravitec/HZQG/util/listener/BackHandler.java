package com.bravitec.HZQG.util.listener;

/**
 * A page that wants the Back key first. It returns true when it used the key.
 */
public interface BackHandler {
    boolean handleBackPress();
}
