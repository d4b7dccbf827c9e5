/*
 * Puts an explanation dialog in front of the XXPermissions system prompt. The library calls
 * launchPermissionRequest. The dialog can't be cancelled by back or outside taps, and it either
 * passes the request on to the interface's default launch or reports it as denied. The explanation
 * text is fixed for each interceptor instance.
 */
package com.example.administrator.yiluxue.utils.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;

import java.util.List;

/**
 * 权限申请前先说明用途（应用市场要求），用户同意后再发起申请
 */
public class PermissionInterceptor implements IPermissionInterceptor {
    /**
     * Shown as the dialog message, so one interceptor explains one set of permissions.
     */
    private final String description;

    public PermissionInterceptor(String description) {
        this.description = description;
    }

    @Override
    public void launchPermissionRequest(final Activity activity, final List<String> allPermissions,
                                        final OnPermissionCallback callback) {
        new AlertDialog.Builder(activity)
                .setTitle("权限说明")
                .setMessage(description)
                .setCancelable(false)
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is dismissed before the system prompt starts, so the two
                        // don't stack.
                        dialog.dismiss();
                        startRequest(activity, allPermissions, callback);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Cancelling passes the full list as both requested and denied, with never
                        // set to false. The denial is therefore an ordinary refusal, not a
                        // permanent one.
                        deniedPermissionRequest(activity, allPermissions, allPermissions, false, callback);
                    }
                })
                .show();
    }

    /**
     * Calls the interface's default launchPermissionRequest, which makes the real request.
     * IPermissionInterceptor.super is only legal in this class and not inside the anonymous click
     * listener, which is why this helper exists.
     */
    private void startRequest(Activity activity, List<String> allPermissions, OnPermissionCallback callback) {
        IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
    }
}
