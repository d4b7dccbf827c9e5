/*
 * Shows toasts from any thread and keeps one shared Dialog slot for the loading dialog and the
 * bottom photo picker. Each showDialog or showPhotoPicker call first dismisses whatever the slot
 * holds, then stores the new dialog, so only one of them stays open. Toasts built off the main
 * thread are posted to a main-looper Handler that is created on first need. isRestrictedCustomer
 * matches a customer number against a fixed list and, on a match, toasts a message the caller
 * passes in.
 */
package com.example.administrator.yiluxue.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.example.administrator.yiluxue.R;
import com.example.administrator.yiluxue.view.LoadingDialog;

/**
 * 吐司提示，以及加载框、选择头像弹窗
 */
public class ToastUtils {
    /** 只能在电脑端选课学习的客户 */
    private static final String[] PC_ONLY_CUSTOMERS = {"yc20201021", "kzzy20210527", "HSZY20180605"};

    /**
     * Created the first time a toast is requested from a background thread, then reused.
     */
    private static Handler mainHandler;
    /** 最近一次显示的加载框或头像选择弹窗 */
    private static Dialog dialog;

    public static void show(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    private static void showToast(Context context, final String msg, final int duration) {
        // The application context is used when available, so a toast doesn't hold on to an
        // activity that may finish before the toast disappears.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // On the main thread the toast is shown directly; from any other thread it is posted to
        // the main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, duration).show();
            return;
        }
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, msg, duration).show();
            }
        });
    }

    /** 显示加载框 */
    public static void showDialog(Context context, String msg) {
        // Dismissing first keeps an earlier loading dialog or picker from staying on screen after
        // the field is overwritten.
        hideDialog();
        dialog = LoadingDialog.createDialog(context, msg);
    }

    public static void hideDialog() {
        // The field isn't cleared, so getDialog can still return the dismissed dialog afterwards.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public static Dialog getDialog() {
        return dialog;
    }

    /**
     * 底部弹出“拍照/相册/取消”，有 fragment 时由 fragment 发起请求（10000 拍照，10001 相册），
     * 结果交给 ImagePicker 处理
     */
    public static void showPhotoPicker(View parent, final Activity activity, final Fragment fragment,
                                       ImagePicker.ImagePickerCallback callback, Object unused) {
        // The picker takes the shared slot from any loading dialog. The camera and gallery rows
        // hand off to ImagePicker without closing the picker; only the cancel row and outside
        // touches dismiss it.
        hideDialog();
        final Dialog picker = new Dialog(activity);
        picker.requestWindowFeature(Window.FEATURE_NO_TITLE);
        picker.setContentView(R.layout.dialog_photo_picker);
        picker.setCanceledOnTouchOutside(true);
        picker.findViewById(R.id.tv_photo_picker_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker.getInstance().openCamera(activity, fragment);
            }
        });
        picker.findViewById(R.id.tv_photo_picker_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker.getInstance().openGallery(activity, fragment);
            }
        });
        picker.findViewById(R.id.tv_photo_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                picker.dismiss();
            }
        });
        // Bottom gravity with full width and wrapped height makes a bottom sheet. getWindow can
        // return null, hence the check.
        Window window = picker.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog = picker;
        picker.show();
    }

    /** 只能在电脑端学习的客户：提示 msg 并返回 true */
    public static boolean isRestrictedCustomer(String customerNo, Activity activity, String msg) {
        // The match is exact and case-sensitive. A null customerNo never matches and returns false
        // without a toast.
        for (String no : PC_ONLY_CUSTOMERS) {
            if (no.equals(customerNo)) {
                show(activity, msg);
                return true;
            }
        }
        return false;
    }
}
