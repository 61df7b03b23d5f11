package com.bravitec.library.base;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravitec.library.R;
import com.bravitec.library.task.TaskQueue;
import com.bravitec.library.task.TaskQueueGetter;
import com.bravitec.library.task.TaskQueueImpl;
import com.bravitec.library.view.ViewHost;

/**
 * Base of every screen: a view host, the queue of the screen's running tasks (cancelled when the
 * screen is destroyed), the toolbar set as action bar, and a progress dialog.
 */
public class BaseActivity extends AppCompatActivity implements ViewHost, TaskQueueGetter {

    private final TaskQueue taskQueue = new TaskQueueImpl();
    private Toolbar toolbar;
    private final ProgressHolder progress = new ProgressHolder();
    private TextView titleView;

    @Override
    public TaskQueue getTaskQueue() {
        return taskQueue;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public <V> V findViewOfType(int id, Class<V> type) {
        return type.cast(findViewById(id));
    }

    /**
     * Sets the toolbar with this id as the action bar.
     */
    public Toolbar bindToolbar(int toolbarId) {
        Toolbar toolbar = findViewById(toolbarId);
        setSupportActionBar(toolbar);
        return toolbar;
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        this.toolbar = toolbar;
    }

    /**
     * The toolbar last set as the action bar, or null.
     */
    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The screen's header: the toolbar set as the action bar, or null.
     */
    public View getHeaderView() {
        return toolbar;
    }

    /**
     * The text view that shows the screen's title in the toolbar (the action bar, else the view with
     * id toolbar). It is added to the toolbar on first use, in place of the toolbar's own title, and
     * follows setTitle from then on.
     */
    public TextView getTitleView() {
        if (titleView == null) {
            Toolbar bar = toolbar != null ? toolbar : findViewById(R.id.toolbar);
            if (toolbar != null && getSupportActionBar() != null) {
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            titleView = new TextView(this);
            TextViewCompat.setTextAppearance(titleView, R.style.TextAppearance_Widget_AppCompat_Toolbar_Title);
            titleView.setSingleLine();
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setText(getTitle());
            bar.addView(titleView, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        }
        return titleView;
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * This screen if it is an instance of type, else the first of its added fragments (child
     * fragments included, depth first) that is, or null when none is.
     */
    public <T> T getInstance(Class<T> type) {
        if (type.isInstance(this)) {
            return type.cast(this);
        }
        return findInstance(getSupportFragmentManager(), type);
    }

    private static <T> T findInstance(FragmentManager fragmentManager, Class<T> type) {
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T found = findInstance(fragment.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Shows the progress dialog with the message; cancelling it calls onProgressCancel with taskId.
     */
    public void showProgress(CharSequence message, final Object taskId) {
        progress.show(this, message, taskId, new ProgressHolder.CancelListener() {
            @Override
            public void onProgressCancel(Object taskId) {
                BaseActivity.this.onProgressCancel(taskId);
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
    protected void onDestroy() {
        hideProgress();
        taskQueue.cancelAll();
        super.onDestroy();
    }
}
