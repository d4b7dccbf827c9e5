// Stand-in for XXPermissions' PermissionFragment (com.hjq.permissions), written from this app's calls; not the maker's code.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 不可见的 Fragment：替 Activity 发起权限请求并接收结果（特殊权限逐个打开设置页，危险权限一次请求）。
 */
public final class PermissionFragment extends Fragment {

    /**
     * The codes are fixed here, whereas the library picks a random request code for each launch so
     * that separate requests do not share one.
     */
    private static final int REQUEST_CODE_RUNTIME = 1024;
    private static final int REQUEST_CODE_SPECIAL = 1025;

    private List<String> mAllPermissions;
    private IPermissionInterceptor mInterceptor;
    private OnPermissionCallback mCallback;
    private boolean mRequested;
    /** 已经打开过设置页的特殊权限 */
    private final List<String> mAskedSpecial = new ArrayList<>();
    /** 系统弹窗里被拒绝的危险权限 */
    private final List<String> mDeniedRuntime = new ArrayList<>();

    public static void launch(Activity activity, List<String> permissions, IPermissionInterceptor interceptor,
                              OnPermissionCallback callback) {
        if (!(activity instanceof FragmentActivity)) {
            throw new IllegalArgumentException("The activity must be a FragmentActivity");
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.mAllPermissions = new ArrayList<>(permissions);
        fragment.mInterceptor = interceptor;
        fragment.mCallback = callback;
        fragment.setRetainInstance(true);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, fragment.toString()).commitAllowingStateLoss();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRequested) {
            return;
        }
        mRequested = true;
        requestNext();
    }

    private void requestNext() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // 先逐个打开特殊权限的设置页
        for (String permission : mAllPermissions) {
            if (XXPermissions.isSpecial(permission) && !mAskedSpecial.contains(permission)
                    && !XXPermissions.isGranted(activity, permission)) {
                mAskedSpecial.add(permission);
                startActivityForResult(XXPermissions.getSettingIntent(activity, permission), REQUEST_CODE_SPECIAL);
                return;
            }
        }
        // 再一起请求还没授予的危险权限
        List<String> runtime = new ArrayList<>();
        for (String permission : mAllPermissions) {
            if (XXPermissions.isSpecial(permission)) {
                continue;
            }
            for (String item : XXPermissions.toRuntime(permission)) {
                if (!runtime.contains(item) && !XXPermissions.isGranted(activity, item)) {
                    runtime.add(item);
                }
            }
        }
        if (runtime.isEmpty()) {
            finishRequest(activity);
            return;
        }
        // All missing runtime permissions go into one system request here; the library requests
        // some, such as background location, in a second request after the foreground ones.
        requestPermissions(runtime.toArray(new String[0]), REQUEST_CODE_RUNTIME);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SPECIAL) {
            // 从设置页回来，接着请求下一个
            requestNext();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CODE_RUNTIME) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                mDeniedRuntime.add(permissions[i]);
            }
        }
        Activity activity = getActivity();
        if (activity != null) {
            finishRequest(activity);
        }
    }

    private void finishRequest(Activity activity) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : mAllPermissions) {
            boolean ok;
            if (XXPermissions.isSpecial(permission)) {
                ok = XXPermissions.isGranted(activity, permission);
            } else {
                ok = true;
                for (String item : XXPermissions.toRuntime(permission)) {
                    if (mDeniedRuntime.contains(item)) {
                        ok = false;
                    }
                }
            }
            (ok ? granted : denied).add(permission);
        }
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (denied.isEmpty()) {
            mInterceptor.grantedPermissionRequest(activity, mAllPermissions, granted, true, mCallback);
        } else {
            mInterceptor.deniedPermissionRequest(activity, mAllPermissions, denied,
                    XXPermissions.isDoNotAskAgainPermissions(activity, denied.toArray(new String[0])), mCallback);
            if (!granted.isEmpty()) {
                mInterceptor.grantedPermissionRequest(activity, mAllPermissions, granted, false, mCallback);
            }
        }
        mInterceptor.finishPermissionRequest(activity, mAllPermissions, false, mCallback);
    }
}
