package com.bravitec.library.base;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.bravitec.library.dialog.ProgressDialog;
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
    private ProgressDialog progressDialog;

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
     * Shows the progress dialog with the message; cancelling it calls onProgressCancel with taskId.
     */
    public void showProgress(CharSequence message, final Object taskId) {
        hideProgress();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(message == null ? null : message.toString());
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                progressDialog = null;
                onProgressCancel(taskId);
            }
        });
        progressDialog.show();
    }

    public void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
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
