/*
 * Base presenter for book screens, built on MvpDelegate over an activity or a fragment, that
 * receives BookCallback results for study books, book details and chapters. It also sends the
 * delegate's onPause2 through showLoadError before it reaches MvpDelegate's own onPause2.
 */
package com.bravitec.HZQG.presenter.base;

import com.bravitec.HZQG.bean.BookChapter;
import com.bravitec.HZQG.bean.BookDetail;
import com.bravitec.HZQG.bean.StudyBook;
import com.bravitec.HZQG.mvp.view.BookCallback;
import com.bravitec.library.base.BaseFragment;
import com.bravitec.library.base.MvpActivity;
import com.bravitec.library.mvp.MvpDelegate;

public abstract class BookPresenter<V extends BookPresenter<V>> extends MvpDelegate<V> implements BookCallback {

    public BookPresenter(MvpActivity<V> mvpView) {
        super(mvpView);
    }

    public BookPresenter(BaseFragment baseFragment) {
        super(baseFragment);
    }

    /**
     * An error (onPause2) reaches screens that name it showLoadError.
     */
    @Override
    public void onPause2(Object data) {
        showLoadError(data);
    }

    public void showLoadError(Object data) {
        // This must call super.onPause2 and not onPause2: the overridden onPause2 calls this
        // method, so going through it would recurse without end.
        super.onPause2(data);
    }

    @Override
    public void showStudyBook(StudyBook studyBook, String isDown) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void showBookDetail(BookDetail bookDetail) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void showBookChapter(BookChapter bookChapter) {
        throw new RuntimeException("Stub!");
    }
}
