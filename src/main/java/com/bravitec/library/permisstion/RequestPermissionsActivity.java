/*
 * Shows the system permission dialog from a bare activity and turns its answer into one callback.
 * onCreate strips a plain view from the window decor, reads the extras written by
 * PermissionRequester and wraps the static pendingCallback in CallbackForwarder. Either the
 * already-granted path or onRequestPermissionsResult then calls that forwarder, which finishes the
 * activity and clears the static field before passing the answer on.
 */
package com.bravitec.library.permisstion;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.bravitec.library.util2.LayoutUtils;

import java.lang.ref.WeakReference;

// 用于6.0权限请求的透明的activity
@TargetApi(Build.VERSION_CODES.M)
public class RequestPermissionsActivity extends Activity {

    private PermissionCallback permissionCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 移除背景
        final ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        // The decor children only exist after the first layout, so removal waits for it and
        // unregisters at once so that it runs a single time.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LayoutUtils.removeOnGlobalLayoutListener(decorView, this);
                // Scans from the last child and removes only the first child whose class is
                // exactly View, not a subclass.
                for (int i = decorView.getChildCount() - 1; i >= 0; i--) {
                    if (decorView.getChildAt(i).getClass() == View.class) {
                        decorView.removeViewAt(i);
                        break;
                    }
                }
            }
        });

        String[] permissions = getIntent().getStringArrayExtra(PermissionRequester.EXTRAS_PERMISSIONS);
        int requestCode = getIntent().getIntExtra(PermissionRequester.EXTRAS_REQUEST_CODE, -1);
        // A caller passing -1 as its request code cannot be told apart from a missing extra, so it
        // is rejected as well.
        if (permissions == null || permissions.length == 0) {
            throw new ArithmeticException("请设置要请求的权限数组");
        } else if (requestCode == -1) {
            throw new ArithmeticException("请设置requestCode");
        }

        boolean hasAllPermissions = PermissionRequester.hasAllPermissions(this, permissions);
        // Reads the static field once, so a later request that overwrites it does not redirect
        // this answer.
        permissionCallback = new CallbackForwarder(this, PermissionRequester.pendingCallback);

        // Permissions may have been granted between the requester's check and this point; in that
        // case the answer is sent without any dialog.
        if (hasAllPermissions) {
            permissionCallback.onGranted(requestCode, permissions);
        } else {
            requestPermissions(permissions, requestCode);
        }

    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An interrupted request delivers empty arrays, which grants nothing.
        boolean allGranted = grantResults.length > 0;
        // A single denial makes the whole request denied. For example, results {granted, denied}
        // call onDenied with both permission names.
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                allGranted = false;
                break;
            }
        }
        if (allGranted) {
            permissionCallback.onGranted(requestCode, permissions);
        } else {
            permissionCallback.onDenied(requestCode, permissions);
        }
    }

    /**
     * Always finishes the activity before forwarding the answer; a null wrapped callback only
     * skips the forwarding.
     */
    private static class CallbackForwarder implements PermissionCallback {


        /**
         * Weak, so the forwarder does not keep a finished activity alive.
         */
        WeakReference<Activity> activityRef;
        PermissionCallback callback;

        CallbackForwarder(Activity activity,
                          PermissionCallback callback) {
            activityRef = new WeakReference<>(activity);
            this.callback = callback;
        }

        //权限被允许
        @Override
        public void onGranted(int requestCode, String[] permissions) {
            finishActivity();
            if (callback != null) {
                callback.onGranted(requestCode, permissions);
            }
        }

        //权限被禁止
        @Override
        public void onDenied(int requestCode, String[] permissions) {
            finishActivity();
            if (callback != null) {
                callback.onDenied(requestCode, permissions);
            }
        }

        private void finishActivity() {
            // Clears the shared field even when the activity is no longer reachable.
            PermissionRequester.pendingCallback = null;
            Activity activity = activityRef.get();
            if (activity != null) {
                activity.finish();
                activityRef = null;
            }
        }
    }
}
