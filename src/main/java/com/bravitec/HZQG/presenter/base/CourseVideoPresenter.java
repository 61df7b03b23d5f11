/*
 * Base presenter for course video screens hosted by an activity; showCourseVideo receives a
 * CourseVideo together with a URL string, and because its body throws here, a subclass overrides
 * it.
 */
package com.bravitec.HZQG.presenter.base;

import com.bravitec.HZQG.bean.CourseVideo;
import com.bravitec.HZQG.mvp.view.CourseVideoCallback;
import com.bravitec.library.base.MvpActivity;
import com.bravitec.library.mvp.MvpDelegate;

public abstract class CourseVideoPresenter<V extends CourseVideoPresenter<V>> extends MvpDelegate<V> implements CourseVideoCallback {

    public CourseVideoPresenter(MvpActivity<V> mvpView) {
        super(mvpView);
    }

    @Override
    public void showCourseVideo(CourseVideo courseVideo, String url) {
        throw new RuntimeException("Stub!");
    }
}
