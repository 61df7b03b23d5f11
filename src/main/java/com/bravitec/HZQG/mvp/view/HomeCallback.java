package com.bravitec.HZQG.mvp.view;

import com.bravitec.HZQG.bean.FindData;
import com.bravitec.HZQG.bean.HomeChangeData;
import com.bravitec.HZQG.bean.HomeData;
import com.bravitec.HZQG.bean.SaveLoveChangeData;
import com.bravitec.library.mvp.MvpListener;

/**
 * HomePresenter's results. Its progress calls reach the screen as onLoading (busy), onLoaded
 * (done) and onError (error), which end in onResume2, onStart and onPause2.
 */
public interface HomeCallback extends MvpListener {
    void showHomeData(HomeData homeData);

    void showFindData(FindData findData);

    void showHomeChange(HomeChangeData homeChangeData);

    void showSaveLoveChange(SaveLoveChangeData saveLoveChangeData);

    default void showProgress(Object requestId) {
        onLoading(requestId);
    }

    default void onLoading(Object requestId) {
        onResume2(requestId);
    }

    default void hideProgress(Object requestId) {
        onLoaded(requestId);
    }

    default void onLoaded(Object requestId) {
        onStart(requestId);
    }

    default void showError(Object requestId) {
        onError(requestId);
    }

    default void onError(Object requestId) {
        onPause2(requestId);
    }
}
