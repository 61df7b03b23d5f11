/*
 * Base presenter for a course video's detail screen hosted by an activity; showCourseVideoDetail
 * receives the CourseVideoDetail result, and because its body throws here, the concrete presenter
 * overrides it.
 */
package com.bravitec.HZQG.presenter.base;

import com.bravitec.HZQG.bean.CourseVideoDetail;
import com.bravitec.HZQG.mvp.view.CourseVideoDetailCallback;
import com.bravitec.library.base.MvpActivity;
import com.bravitec.library.mvp.MvpDelegate;

public abstract class CourseVideoDetailPresenter<V extends CourseVideoDetailPresenter<V>> extends MvpDelegate<V> implements CourseVideoDetailCallback {

    public CourseVideoDetailPresenter(MvpActivity<V> mvpView) {
        super(mvpView);
    }

    @Override
    public void showCourseVideoDetail(CourseVideoDetail courseVideoDetail) {
        throw new RuntimeException("Stub!");
    }
}
