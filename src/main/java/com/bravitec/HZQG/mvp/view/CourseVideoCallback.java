package com.bravitec.HZQG.mvp.view;

import com.bravitec.HZQG.bean.CourseVideo;
import com.bravitec.library.mvp.MvpListener;

/**
 * VideoClassifyPresenter's results. Its progress calls reach the screen as onResume2 (busy),
 * onStart (done) and onLoadError (error), which ends in onPause2.
 */
public interface CourseVideoCallback extends MvpListener {
    void showCourseVideo(CourseVideo courseVideo, String url);

    default void showProgress(Object key) {
        onResume2(key);
    }

    default void hideProgress(Object key) {
        onStart(key);
    }

    default void showError(Object key) {
        onLoadError(key);
    }

    default void onLoadError(Object key) {
        onPause2(key);
    }
}
