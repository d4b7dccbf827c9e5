// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions), written from this app's calls; not the maker's code.
package com.hjq.permissions;

import java.util.List;

/**
 * 权限请求结果回调
 */
public interface OnPermissionCallback {

    /**
     * @param permissions 已授予的权限
     * @param allGranted  是否全部授予
     */
    void onGranted(List<String> permissions, boolean allGranted);

    /**
     * @param permissions   被拒绝的权限
     * @param doNotAskAgain 是否有权限被永久拒绝（不再询问）
     */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
