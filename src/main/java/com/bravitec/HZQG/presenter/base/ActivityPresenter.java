package com.bravitec.HZQG.presenter.base;

import com.bravitec.HZQG.mvp.view.ResultCallback;
import com.bravitec.library.base.MvpActivity;
import com.bravitec.library.mvp.MvpDelegate;

/**
 * Base for presenters whose view only needs success or failure from ResultCallback. V is the
 * concrete presenter type itself.
 */
public abstract class ActivityPresenter<V extends ActivityPresenter<V>> extends MvpDelegate<V> implements ResultCallback {

    public ActivityPresenter(MvpActivity<V> mvpView) {
        super(mvpView);
    }

    @Override
    public void onSuccess() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void onFailure() {
        throw new RuntimeException("Stub!");
    }
}
