/*
 * Downloads an updated APK from the URL in the binding intent and opens the system installer on
 * it, reporting progress to a bound client. A client binds, gets the service back from
 * LocalBinder.setProgressListener, then calls attachActivity, which stores the activity for the
 * install-permission request and runs prepareDownload. onBind has to run before that, because
 * prepareDownload reads the stored binding intent. The listener gets 0–100 while loading and a
 * value derived from the failure on error. After a successful download the install permission is
 * requested if it is missing, and the service stops itself once the transfer ends.
 */
package com.example.administrator.yiluxue.ui;

import android.app.Activity;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.example.administrator.yiluxue.callback.DataCallback;
import com.example.administrator.yiluxue.utils.DebugLog;
import com.example.administrator.yiluxue.utils.Logger;
import com.example.administrator.yiluxue.utils.permission.PermissionCallback;
import com.example.administrator.yiluxue.utils.permission.PermissionInterceptor;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class UpdateApkService extends Service {
    private Activity activity;
    private Context context;
    private final IBinder binder = new LocalBinder();
    private Intent intent;
    private DataCallback progressListener;
    private String downloadUrl;
    String apkPath;
    /**
     * Written by both onLoading and onError: either the percent downloaded or the error value
     * passed to the listener.
     */
    private int progress = 0;

    @Override
    public IBinder onBind(Intent intent) {
        // Kept because prepareDownload reads the "url" extra from this binding intent.
        this.intent = intent;
        return binder;
    }

    public class LocalBinder extends Binder {
        /**
         * Returns the service so the client can chain attachActivity; the listener has to be set
         * before loading starts, since onLoading and onError call it directly.
         */
        public UpdateApkService setProgressListener(DataCallback listener) {
            UpdateApkService.this.progressListener = listener;
            return UpdateApkService.this;
        }
    }

    private void installApkWithPermission(File file) {
        // When the permission is missing, the grant callback calls this method again, so
        // installApk runs only after the check passes; if all is false, this callback installs
        // nothing.
        if (!XXPermissions.isGranted(activity, Permission.REQUEST_INSTALL_PACKAGES)) {
            XXPermissions.with(activity)
                    .permission(Permission.REQUEST_INSTALL_PACKAGES)
                    .interceptor(new PermissionInterceptor("安装权限：用于APP更新安装"))
                    .request(new PermissionCallback(activity) {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            if (all) {
                                Logger.logLong("安装-已授权：" + permissions.toString());
                                installApkWithPermission(file);
                            }
                        }
                    });
        } else {
            installApk(file);
        }
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
        // The activity also serves as the Context for the storage path and for the FileProvider
        // lookup in installApk.
        prepareDownload(activity);
    }

    public void prepareDownload(Context context) {
        this.context = context;
        downloadUrl = intent.getStringExtra("url");
        // With external storage mounted, the file goes to the storage root; otherwise it goes to
        // the app's Downloads directory. Every download reuses the name downloadsApk.apk.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/downloadsApk.apk";
        } else {
            apkPath = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/downloadsApk.apk";
        }
        Logger.logLong("target：" + apkPath);
        // Without a "url" extra nothing is downloaded and the listener gets no calls.
        if (downloadUrl != null)
            downloadApk(downloadUrl);
    }

    private void downloadApk(String url) {
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(apkPath);
        org.xutils.common.Callback.ProgressCallback<File> progressCallback = new org.xutils.common.Callback.ProgressCallback<File>() {
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                Logger.logLong("onLoading");
                // Multiplying before dividing keeps whole-percent precision in long arithmetic:
                // 512 of 2048 bytes gives 51200 / 2048 = 25.
                progress = (int) ((current * 100) / total);
                Logger.logLong("下载进度 ： " + progress);
                progressListener.onProgress(progress);
            }

            @Override
            public void onSuccess(File result) {
                installApkWithPermission(result);
                DebugLog.logError("下载成功 开始安装");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex instanceof HttpException) { // 网络错误
                    HttpException httpEx = (HttpException) ex;
                    String responseMsg = httpEx.getErrorCode();
                    if (responseMsg == null || responseMsg.trim().isEmpty()) {
                        responseMsg = "-2";
                    }

                    // An HTTP code such as "404" becomes -404, and the blank fallback "-2" is
                    // negated to 2.
                    progress = -Integer.parseInt(responseMsg);
                } else { // 其他错误
                    progress = -1;
                }
                progressListener.onProgress(progress);
                Logger.logLong("UpdateApkService onError : " + ex.toString());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // xUtils calls onFinished after success, error or cancellation, so the service
                // stops after each download attempt.
                stopSelf();
                Logger.logLong("onFinished 下载结束");
            }

            @Override
            public void onStarted() {
                Logger.logLong("开始下载");
            }

            @Override
            public void onWaiting() {
            }
        };
        x.http().get(params, progressCallback);
    }

    private void installApk(File file) {
        Intent intent = new Intent();
        // NEW_TASK is needed because the activity is started from a Service context, not from an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        //执行的数据类型
        Uri contentUri;
        if (Build.VERSION.SDK_INT >= 24) {
            contentUri = FileProvider.getUriForFile(context, "com.example.administrator.yiluxue.provider", file);
        } else {
            contentUri = Uri.fromFile(file);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 给目标应用一个临时授权
        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e1) {
            // If no app handles the package-archive type, the failure is only logged and nothing
            // is installed.
            Log.e("jl", "installAPKFile exception:%s" + e1.toString());
        }
    }
}
