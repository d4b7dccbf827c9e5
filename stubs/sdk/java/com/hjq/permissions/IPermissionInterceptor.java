// Stand-in for XXPermissions' IPermissionInterceptor (com.hjq.permissions), written from this app's calls; not the maker's code.
package com.hjq.permissions;

import android.app.Activity;

import java.util.List;

/**
 * 权限请求拦截器：默认实现直接发起请求并把结果转给回调，可覆写其中任一步（例如先弹出权限说明）。
 */
public interface IPermissionInterceptor {

    /** 发起权限请求 */
    default void launchPermissionRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        PermissionFragment.launch(activity, allPermissions, this, callback);
    }

    /** 有权限被授予 */
    default void grantedPermissionRequest(Activity activity, List<String> allPermissions, List<String> grantedPermissions,
                                          boolean allGranted, OnPermissionCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onGranted(grantedPermissions, allGranted);
    }

    /** 有权限被拒绝 */
    default void deniedPermissionRequest(Activity activity, List<String> allPermissions, List<String> deniedPermissions,
                                         boolean doNotAskAgain, OnPermissionCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onDenied(deniedPermissions, doNotAskAgain);
    }

    /** 请求结束（skipRequest = 全部已授予，没有真正发起请求） */
    default void finishPermissionRequest(Activity activity, List<String> allPermissions, boolean skipRequest,
                                         OnPermissionCallback callback) {
    }
}
