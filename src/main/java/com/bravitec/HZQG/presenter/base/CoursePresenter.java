/*
 * Base presenter for course-library screens hosted by an activity; it receives a CourseLibs result
 * with a URL string, and since showCourseLibs throws here, subclasses override it.
 */
package com.bravitec.HZQG.presenter.base;

import com.bravitec.HZQG.bean.CourseLibs;
import com.bravitec.HZQG.mvp.view.CourseLibsCallback;
import com.bravitec.library.base.MvpActivity;
import com.bravitec.library.mvp.MvpDelegate;

public abstract class CoursePresenter<V extends CoursePresenter<V>> extends MvpDelegate<V> implements CourseLibsCallback {

    public CoursePresenter(MvpActivity<V> mvpView) {
        super(mvpView);
    }

    @Override
    public void showCourseLibs(CourseLibs courseLibs, String url) {
        throw new RuntimeException("Stub!");
    }
}
