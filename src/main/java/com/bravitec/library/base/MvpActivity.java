package com.bravitec.library.base;

import com.bravitec.library.model2.TaskInfo;
import com.bravitec.library.mvp.MvpDelegate;
import com.bravitec.library.mvp.MvpListener;

/**
 * A screen with a presenter (its view delegate) of type P, made by createPresenter on the first
 * read of getPresenter, so a presenter that looks up views is first read after setContentView.
 * As the presenter's listener it shows the progress dialog while a task runs: busy (onResume2)
 * with a TaskInfo or a message shows it, done (onStart), error (onPause2) and empty (onStop) hide it.
 */
public abstract class MvpActivity<P extends MvpDelegate<?>> extends BaseActivity implements MvpListener {

    private P presenter;

    protected abstract MvpDelegate<?> createPresenter();

    @SuppressWarnings("unchecked")
    public P getPresenter() {
        if (presenter == null) {
            presenter = (P) createPresenter();
        }
        return presenter;
    }

    @Override
    public void onResume2(Object event) {
        if (event instanceof TaskInfo) {
            TaskInfo info = (TaskInfo) event;
            showProgress(info.getTitle(), info.getTaskId());
        } else if (event instanceof CharSequence) {
            showProgress((CharSequence) event, null);
        }
    }

    @Override
    public void onStart(Object event) {
        hideProgress();
    }

    @Override
    public void onPause2(Object event) {
        hideProgress();
    }

    @Override
    public void onStop(Object event) {
        hideProgress();
    }
}
