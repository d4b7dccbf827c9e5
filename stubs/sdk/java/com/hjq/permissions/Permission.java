// Stand-in for XXPermissions' Permission constants (com.hjq.permissions), written from this app's calls; not the maker's code.
package com.hjq.permissions;

/**
 * 权限名（只列出本应用用到的两个特殊权限）
 */
public final class Permission {

    /** 所有文件访问权限（Android 11 起为特殊权限，要到设置页打开） */
    public static final String MANAGE_EXTERNAL_STORAGE = "android.permission.MANAGE_EXTERNAL_STORAGE";

    /** 安装应用权限（Android 8 起为特殊权限，要到设置页打开） */
    public static final String REQUEST_INSTALL_PACKAGES = "android.permission.REQUEST_INSTALL_PACKAGES";

    private Permission() {
    }
}
