package com.bravitec.HZQG.mvp.view;

import com.bravitec.HZQG.bean.CourseLibs;
import com.bravitec.library.mvp.MvpListener;

/**
 * CourseLibPresenter's results. Its progress calls reach the screen as onResume2 (busy), onStart
 * (done) and onPause2 (error).
 */
public interface CourseLibsCallback extends MvpListener {
    void showCourseLibs(CourseLibs courseLibs, String url);

    default void showProgress(Object key) {
        onResume2(key);
    }

    default void hideProgress(Object key) {
        onStart(key);
    }

    default void showError(Object key) {
        onPause2(key);
    }
}
