package com.bravitec.library.permisstion;

/**
 * 权限请求响应回调
 */
public interface PermissionCallback {

    /**
     * 权限被允许回调
     *
     * @param requestCode 请求码
     */
    void onGranted(int requestCode, String[] permissions);

    /**
     * 权限被拒绝回调
     *
     * @param requestCode 请求码
     */
    void onDenied(int requestCode, String[] permissions);
}
