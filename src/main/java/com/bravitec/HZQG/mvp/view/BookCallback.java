package com.bravitec.HZQG.mvp.view;

import com.bravitec.HZQG.bean.BookChapter;
import com.bravitec.HZQG.bean.BookDetail;
import com.bravitec.HZQG.bean.StudyBook;
import com.bravitec.library.mvp.MvpListener;

/**
 * StudyBookPresenter's results, besides onResume2 (busy), onStart (done) and onPause2 (error).
 */
public interface BookCallback extends MvpListener {
    void showStudyBook(StudyBook studyBook, String isDown);

    void showBookDetail(BookDetail bookDetail);

    void showBookChapter(BookChapter bookChapter);
}
