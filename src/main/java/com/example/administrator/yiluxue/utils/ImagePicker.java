/*
 * Lets the user choose an avatar. A shared singleton opens the camera or the gallery;
 * handleActivityResult, fed the returning request codes, sends the image to a square crop and
 * finally hands the file and bitmap to an ImagePickerCallback. The files use fixed names in one
 * folder, so each pick overwrites the last one. fragmentRef is set by each open call and read by
 * start, which decides whether the fragment or the activity launches the next screen. When no crop
 * app exists, the original image is scaled down and saved instead.
 */
package com.example.administrator.yiluxue.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 选择头像：拍照(10000)或相册(10001)，再裁剪(10002)，最后回调图片和文件
 */
public class ImagePicker {
    private static final int REQUEST_CAMERA = 10000;
    private static final int REQUEST_GALLERY = 10001;
    private static final int REQUEST_CROP = 10002;
    private static final String AUTHORITY = "com.example.administrator.yiluxue.provider";
    /**
     * Edge length in pixels for the crop output, and the minimum edge kept when scaling down
     * without a crop app.
     */
    private static final int AVATAR_SIZE = 300;

    private static ImagePicker instance;

    /** 发起请求的 fragment（没有则由 activity 发起） */
    private WeakReference<Fragment> fragmentRef;

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    private ImagePicker() {
    }

    void openCamera(Activity activity, Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
        try {
            // The camera writes its photo into cameraFile through a FileProvider URI, and the
            // grant flags let the camera app write there; any failure, such as a missing camera
            // app, is caught and shown as a toast.
            Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, cameraFile(activity));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            start(activity, intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(activity, "无法打开相机");
        }
    }

    void openGallery(Activity activity, Fragment fragment) {
        fragmentRef = new WeakReference<>(fragment);
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        try {
            start(activity, intent, REQUEST_GALLERY);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(activity, "无法打开相册");
        }
    }

    /**
     * 处理 10000/10001/10002 的返回结果，callback 为空时由 activity 接收
     */
    public void handleActivityResult(Activity activity, ImagePickerCallback callback,
                                     int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results stop here, so nothing is delivered and no file is touched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (callback == null && activity instanceof ImagePickerCallback) {
            callback = (ImagePickerCallback) activity;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                try {
                    // The photo is found by rebuilding the URI of the fixed camera file, not from
                    // data.
                    crop(activity, callback, FileProvider.getUriForFile(activity, AUTHORITY, cameraFile(activity)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case REQUEST_GALLERY:
                if (data != null && data.getData() != null) {
                    crop(activity, callback, data.getData());
                }
                break;
            case REQUEST_CROP:
                File file = cropFile(activity);
                // The cropped image is read from cropFile first; only if that fails is a bitmap
                // taken from the data extra.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap == null && data != null && data.getParcelableExtra("data") instanceof Bitmap) {
                    bitmap = data.getParcelableExtra("data");
                }
                deliver(callback, bitmap, file);
                break;
        }
    }

    /**
     * Asks a crop app for a 300 by 300 square, written to cropFile as JPEG. Each app that can
     * handle the intent is granted access to the output URI, because it must write there. If no
     * app is found, or if building the output fails, cropping is skipped: the source is decoded at
     * reduced size, saved to cropFile and delivered at once, with no REQUEST_CROP round trip.
     */
    private void crop(Activity activity, ImagePickerCallback callback, Uri source) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", AVATAR_SIZE);
        intent.putExtra("outputY", AVATAR_SIZE);
        intent.putExtra("scale", true);
        // return-data false asks for the result in the output file rather than in the intent,
        // which matches the REQUEST_CROP branch reading the file first.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        List<ResolveInfo> croppers = activity.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (!croppers.isEmpty()) {
            try {
                Uri output = FileProvider.getUriForFile(activity, AUTHORITY, cropFile(activity));
                for (ResolveInfo info : croppers) {
                    activity.grantUriPermission(info.activityInfo.packageName, output,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
                start(activity, intent, REQUEST_CROP);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 没有裁剪程序时直接使用原图（缩小后）
        Bitmap bitmap = decodeScaled(activity, source);
        File file = cropFile(activity);
        save(bitmap, file);
        deliver(callback, bitmap, file);
    }

    /**
     * Delivery needs both a callback and a bitmap; the file is passed first, then the bitmap.
     */
    private void deliver(ImagePickerCallback callback, Bitmap bitmap, File file) {
        if (callback == null || bitmap == null) {
            return;
        }
        callback.onFilePicked(file);
        callback.onBitmapPicked(bitmap);
    }

    private void start(Activity activity, Intent intent, int requestCode) {
        // The fragment is used only while it still exists and is attached, so the result comes
        // back to it; otherwise the activity starts the screen and receives the result.
        Fragment fragment = fragmentRef == null ? null : fragmentRef.get();
        if (fragment != null && fragment.isAdded()) {
            fragment.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivityForResult(intent, requestCode);
        }
    }

    private Bitmap decodeScaled(Activity activity, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size, so no pixels are loaded.
            options.inJustDecodeBounds = true;
            InputStream in = activity.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
            }
            int sample = 1;
            // Doubles the sample while both halved sides stay at least 300: a 1200 by 900 image
            // stops at 2, since 900 / 4 = 225, and decodes to 600 by 450.
            while (options.outWidth / (sample * 2) >= AVATAR_SIZE && options.outHeight / (sample * 2) >= AVATAR_SIZE) {
                sample *= 2;
            }
            // A fresh Options is needed because the first one still has inJustDecodeBounds set,
            // and the stream is opened again because the first pass used it up.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = activity.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (in != null) {
                in.close();
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void save(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes JPEG at quality 90; a write failure is logged and not reported to the caller.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private File cameraFile(Activity activity) {
        return new File(pictureDir(activity), "avatar_camera.jpg");
    }

    private File cropFile(Activity activity) {
        return new File(pictureDir(activity), "avatar_crop.jpg");
    }

    /**
     * Uses the app's external files folder, falls back to internal files when that is unavailable,
     * and creates the folder if it does not exist.
     */
    private File pictureDir(Activity activity) {
        File dir = activity.getExternalFilesDir(null);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public interface ImagePickerCallback {
        void onBitmapPicked(Bitmap bitmap);

        void onFilePicked(File file);
    }
}
