/*
 * Base presenter for article screens, built on MvpDelegate over either an activity or a fragment,
 * that receives ArticleCallback results: an article's detail, its tags and an article list. Each
 * result method's body throws, so a concrete presenter has to override every one its screen
 * receives.
 */
package com.bravitec.HZQG.presenter.base;

import com.bravitec.HZQG.bean.ArticleDetail;
import com.bravitec.HZQG.bean.ArticleTag;
import com.bravitec.HZQG.bean.ArticltList;
import com.bravitec.HZQG.mvp.view.ArticleCallback;
import com.bravitec.library.base.BaseFragment;
import com.bravitec.library.base.MvpActivity;
import com.bravitec.library.mvp.MvpDelegate;

/**
 * V is the concrete presenter's own type, so the delegate is typed to that subclass.
 */
public abstract class ArticlePresenter<V extends ArticlePresenter<V>> extends MvpDelegate<V> implements ArticleCallback {

    public ArticlePresenter(MvpActivity<V> mvpView) {
        super(mvpView);
    }

    public ArticlePresenter(BaseFragment baseFragment) {
        super(baseFragment);
    }

    @Override
    public void showArticleDetail(ArticleDetail articleDetail) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void showArticleTag(ArticleTag articleTag) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void showArticleList(ArticltList articltList, String kName) {
        throw new RuntimeException("Stub!");
    }
}
