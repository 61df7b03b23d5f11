/*
 * Base presenter for the home fragment, built only from a BaseFragment, that receives four
 * HomeCallback results: home data, find data, a home change and a save-love change. Every result
 * method's body throws, so the concrete presenter overrides each one its screen gets.
 */
package com.bravitec.HZQG.presenter.base;

import com.bravitec.HZQG.bean.FindData;
import com.bravitec.HZQG.bean.HomeChangeData;
import com.bravitec.HZQG.bean.HomeData;
import com.bravitec.HZQG.bean.SaveLoveChangeData;
import com.bravitec.HZQG.mvp.view.HomeCallback;
import com.bravitec.library.base.BaseFragment;
import com.bravitec.library.mvp.MvpDelegate;

public abstract class HomePresenter<V extends HomePresenter<V>> extends MvpDelegate<V> implements HomeCallback {

    public HomePresenter(BaseFragment baseFragment) {
        super(baseFragment);
    }

    @Override
    public void showHomeData(HomeData homeData) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void showFindData(FindData findData) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void showHomeChange(HomeChangeData homeChangeData) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void showSaveLoveChange(SaveLoveChangeData saveLoveChangeData) {
        throw new RuntimeException("Stub!");
    }
}
