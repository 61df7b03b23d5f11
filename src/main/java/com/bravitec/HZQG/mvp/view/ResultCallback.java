package com.bravitec.HZQG.mvp.view;

import com.bravitec.library.mvp.MvpListener;

/**
 * What LoginPresenter reports besides busy (onResume2) and done (onStart): a sent code
 * (onCodeSent) and a completed login (onLoggedIn).
 */
public interface ResultCallback extends MvpListener {
    void onCodeSent();

    void onLoggedIn();
}
