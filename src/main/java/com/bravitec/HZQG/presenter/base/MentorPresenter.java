/*
 * Base presenter for mentor screens, built from an activity or a fragment, that receives
 * MentorCallback results: mentor lists by name or page, subscription and homework records, a
 * combo, loading state and save results. It also overrides four MvpDelegate status hooks and runs
 * each one through a chain of plain methods ending in the matching super call, so a screen can
 * hook in under whichever name it overrides.
 */
package com.bravitec.HZQG.presenter.base;

import com.bravitec.HZQG.bean.SubscribeRecord;
import com.bravitec.HZQG.bean.dirty.Combo;
import com.bravitec.HZQG.bean.dirty.HomeworkRecord;
import com.bravitec.HZQG.bean.dirty.Mentor;
import com.bravitec.HZQG.mvp.view.MentorCallback;
import com.bravitec.library.base.BaseFragment;
import com.bravitec.library.base.MvpActivity;
import com.bravitec.library.mvp.MvpDelegate;

import java.util.List;

public abstract class MentorPresenter<V extends MentorPresenter<V>> extends MvpDelegate<V> implements MentorCallback {

    public MentorPresenter(MvpActivity<V> mvpView) {
        super(mvpView);
    }

    public MentorPresenter(BaseFragment baseFragment) {
        super(baseFragment);
    }

    /**
     * The presenter reports busy (onResume2), done (onStart), error (onPause2) and empty (onStop).
     * Each passes along the screens' names for it, in turn, to the host: busy through onLoading
     * and onResume, done through onSuccess and onLoadStart, error through onError, onPause and
     * onLoadComplete, empty through onEmpty and onLoadFail. A screen overrides the one it uses.
     */
    public void showProgress(Object data) {
        // Calling showProgress runs the whole busy chain: showProgress, onResume2, onLoading,
        // onResume, then MvpDelegate's onResume2.
        onResume2(data);
    }

    @Override
    public void onResume2(Object data) {
        onLoading(data);
    }

    public void onLoading(Object data) {
        // An override that does not call super cuts off every later link; for example, overriding
        // onLoading alone means onResume and the delegate's onResume2 never run.
        onResume(data);
    }

    public void onResume(Object data) {
        // Each chain ends with a super call; calling the overridden method instead would re-enter
        // the chain and recurse without end. The same holds for onLoadStart, onLoadComplete and
        // onLoadFail.
        super.onResume2(data);
    }

    @Override
    public void onStart(Object data) {
        onSuccess(data);
    }

    public void onSuccess(Object data) {
        onLoadStart(data);
    }

    public void onLoadStart(Object data) {
        super.onStart(data);
    }

    @Override
    public void onPause2(Object data) {
        onError(data);
    }

    public void onError(Object data) {
        onPause(data);
    }

    public void onPause(Object data) {
        onLoadComplete(data);
    }

    public void onLoadComplete(Object data) {
        super.onPause2(data);
    }

    @Override
    public void onStop(Object data) {
        onEmpty(data);
    }

    public void onEmpty(Object data) {
        onLoadFail(data);
    }

    public void onLoadFail(Object data) {
        super.onStop(data);
    }

    @Override
    public void showMentorItemsByName(List<? extends Mentor.MentorMap.MentorItem> mentorItems, String id) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void showSubscribeRecords(List<? extends SubscribeRecord> subscribeRecords) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void showCombo(Combo combo) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void showMentorItemsByPage(List<? extends Mentor.MentorMap.MentorItem> mentorItems, int page) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void setLoadingResult(boolean succeed, String msg) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void setLoading(boolean loading) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void showHomeworkRecords(List<? extends HomeworkRecord> records) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void showSaveResult(boolean save, String msg) {
        throw new RuntimeException("Stub!");
    }
}
