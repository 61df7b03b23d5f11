/*
 * Checks whether a set of permissions is held and, if any is missing, hands the request to
 * RequestPermissionsActivity through intent extras plus the static pendingCallback. The activity
 * reads that field in onCreate, and the field is cleared once the request is answered.
 */
package com.bravitec.library.permisstion;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionRequester {

    /**
     * Held until the request is answered, so a callback the caller keeps nowhere else still gets
     * the answer.
     */
    static PermissionCallback pendingCallback;


    /**
     * Returns true only when the activity was started. When everything is already held it returns
     * false and never calls the callback, so the caller must handle that case itself.
     */
    public static synchronized boolean requestPermissions(
            Context context, final int requestCode, PermissionCallback callback, String... permissions) {
        // 判断是否申请了该权限
        boolean hasAllPermissions = hasAllPermissions(context, permissions);
        if (!hasAllPermissions) {
            Intent intent = new Intent(context, RequestPermissionsActivity.class);
            pendingCallback = callback;
            intent.putExtra(PermissionRequester.EXTRAS_REQUEST_CODE, requestCode);
            intent.putExtra(PermissionRequester.EXTRAS_PERMISSIONS, permissions);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    /**
     * Stops at the first denied permission. An empty array yields true.
     */
    static boolean hasAllPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    protected static final String EXTRAS_REQUEST_CODE = "extras_request_code";
    protected static final String EXTRAS_PERMISSIONS = "extras_permissions";
}
