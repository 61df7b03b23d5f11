package com.bravitec.HZQG.mvp.view;

import com.bravitec.HZQG.bean.ArticleDetail;
import com.bravitec.HZQG.bean.ArticleTag;
import com.bravitec.HZQG.bean.ArticltList;
import com.bravitec.library.mvp.MvpListener;

/**
 * ArticlePresenter's results. Its progress calls reach the screen as onResume2 (busy), onStart
 * (done) and onPause2 (error).
 */
public interface ArticleCallback extends MvpListener {
    void showArticleDetail(ArticleDetail articleDetail);

    void showArticleTag(ArticleTag articleTag);

    void showArticleList(ArticltList articltList, String kName);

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
