package com.bravitec.HZQG.mvp.view;

import com.bravitec.library.mvp.MvpListener;

/**
 * What LoginPresenter reports besides busy (onResume2) and done (onStart): a sent code
 * (onSuccess) and a completed login (onFailure).
 */
public interface ResultCallback extends MvpListener {
    void onSuccess();

    void onFailure();
}
