package com.bravitec.HZQG.presenter.base;

import com.bravitec.HZQG.mvp.view.ResultCallback;
import com.bravitec.library.base.MvpActivity;
import com.bravitec.library.mvp.MvpDelegate;

/**
 * Base for presenters whose view only needs a sent code or a login from ResultCallback. V is the
 * concrete presenter type itself.
 */
public abstract class ActivityPresenter<V extends ActivityPresenter<V>> extends MvpDelegate<V> implements ResultCallback {

    public ActivityPresenter(MvpActivity<V> mvpView) {
        super(mvpView);
    }

    @Override
    public void onCodeSent() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void onLoggedIn() {
        throw new RuntimeException("Stub!");
    }
}
