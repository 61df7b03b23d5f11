package com.bravitec.HZQG.mvp.view;

import com.bravitec.HZQG.bean.CourseVideoDetail;
import com.bravitec.library.mvp.MvpListener;

/**
 * CourseVideoDetailPresenter's results. Its progress calls reach the screen as showLoading
 * (busy), showContent (done) and showError (error), which end in onResume2, onStart and onPause2.
 */
public interface CourseVideoDetailCallback extends MvpListener {
    void showCourseVideoDetail(CourseVideoDetail courseVideoDetail);

    default void showProgress(Object key) {
        showLoading(key);
    }

    default void showLoading(Object key) {
        onResume2(key);
    }

    default void hideProgress(Object key) {
        showContent(key);
    }

    default void showContent(Object key) {
        onStart(key);
    }

    default void showError(Object key) {
        onPause2(key);
    }
}
