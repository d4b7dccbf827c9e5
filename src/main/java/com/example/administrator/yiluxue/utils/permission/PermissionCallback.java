/*
 * Base for XXPermissions callbacks. Subclasses supply onGranted, while the shared onDenied toasts
 * a failure. When a permission was denied for good, onDenied also opens this app's system settings
 * page so the user can grant it by hand.
 */
package com.example.administrator.yiluxue.utils.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.example.administrator.yiluxue.utils.ToastUtils;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * 权限申请回调：授权由子类处理；被拒绝时提示，被永久拒绝时跳到应用设置页
 */
public abstract class PermissionCallback implements OnPermissionCallback {
    /**
     * Used both for the toasts and to launch the settings page; each callback is bound to one
     * activity.
     */
    protected final Activity activity;

    public PermissionCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied(List<String> permissions, boolean never) {
        // No toast or settings launch happens once the activity is null or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (never) {
            ToastUtils.show(activity, "授权失败，请在设置中手动授予权限");
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // A package: URI with this app's package name opens its own details page rather than a
            // general settings list.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } else {
            ToastUtils.show(activity, "授权失败，请正确授予权限");
        }
    }
}
