package com.bravitec.library.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravitec.library.task.TaskQueue;
import com.bravitec.library.task.TaskQueueGetter;
import com.bravitec.library.task.TaskQueueImpl;
import com.bravitec.library.view.ViewHost;

/**
 * Base of every fragment. createView makes the root view; onRootViewCreated runs once it exists;
 * lazyLoad runs once, when the root view exists and the fragment is first visible to the user.
 * Views are looked up in the root view. The fragment's running tasks are cancelled on destroy.
 */
public abstract class BaseFragment extends Fragment implements ViewHost, TaskQueueGetter {

    private final TaskQueue taskQueue = new TaskQueueImpl();
    private boolean lazyLoaded;
    private final ProgressHolder progress = new ProgressHolder();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(inflater, container, savedInstanceState);
    }

    /**
     * Returns the root view; as with onCreateView, null means a fragment without a view.
     */
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onRootViewCreated();
        if (getUserVisibleHint()) {
            doLazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isNeedLazyLoad()) {
            doLazyLoad();
        }
    }

    private void doLazyLoad() {
        if (!lazyLoaded) {
            lazyLoaded = true;
            lazyLoad();
        }
    }

    /**
     * Called when the root view has been created, before lazyLoad.
     */
    protected void onRootViewCreated() {
    }

    /**
     * Called once, when the root view exists and the fragment is first visible to the user.
     */
    protected void lazyLoad() {
    }

    /**
     * True while the root view exists, from onRootViewCreated on.
     */
    public boolean isNeedLazyLoad() {
        return getView() != null;
    }

    public View getRootView() {
        return getView();
    }

    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public TaskQueue getTaskQueue() {
        return taskQueue;
    }

    @Override
    public <T extends View> T findViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    @Override
    public <V> V findViewOfType(int id, Class<V> type) {
        return type.cast(findViewById(id));
    }

    /**
     * Shows the progress dialog with the message; cancelling it calls onProgressCancel with taskId.
     */
    public void showProgress(CharSequence message, final Object taskId) {
        progress.show(getContext(), message, taskId, new ProgressHolder.CancelListener() {
            @Override
            public void onProgressCancel(Object taskId) {
                BaseFragment.this.onProgressCancel(taskId);
            }
        });
    }

    public void hideProgress() {
        progress.hide();
    }

    /**
     * Called when the user cancels the progress dialog; cancels the tasks queued under taskId.
     */
    public void onProgressCancel(Object taskId) {
        if (taskId != null) {
            taskQueue.cancelById(taskId);
        }
    }

    @Override
    public void onDestroyView() {
        hideProgress();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        taskQueue.cancelAll();
        super.onDestroy();
    }
}
