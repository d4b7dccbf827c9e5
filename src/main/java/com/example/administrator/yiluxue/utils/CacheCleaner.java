/*
 * Empties app storage folders one level deep. Each public method picks a directory and passes it
 * to deleteFilesByDirectory, which removes only the plain files directly inside it.
 */
package com.example.administrator.yiluxue.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 清除本应用的缓存数据
 */
public class CacheCleaner {

    /** 清除内部缓存 /data/data/包名/cache */
    public static void cleanInternalCache(Context context) {
        deleteFilesByDirectory(context.getCacheDir());
    }

    /** 清除 /data/data/包名/files */
    public static void cleanFiles(Context context) {
        deleteFilesByDirectory(context.getFilesDir());
    }

    /** 清除外部缓存 /mnt/sdcard/Android/data/包名/cache */
    public static void cleanCacheDirectory(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can still return null, and the helper treats null as nothing to
            // delete.
            deleteFilesByDirectory(context.getExternalCacheDir());
        }
    }

    /** 清除数据库 /data/data/包名/databases */
    public static void cleanDatabases(Context context) {
        // The databases folder sits beside files, so its path is built from the parent of
        // getFilesDir.
        deleteFilesByDirectory(new File(context.getFilesDir().getParent(), "databases"));
    }

    /** 清除自定义目录下的文件 */
    public static void cleanCustomCache(String path) {
        if (path == null) {
            return;
        }
        deleteFilesByDirectory(new File(path));
    }

    /** 只删除目录下的文件，不处理子目录 */
    private static void deleteFilesByDirectory(File directory) {
        if (directory != null && directory.exists() && directory.isDirectory()) {
            File[] files = directory.listFiles();
            if (files == null) {
                return;
            }
            for (File item : files) {
                // Subdirectories and their contents are kept, and a false result from delete is
                // ignored.
                if (item.isFile()) {
                    item.delete();
                }
            }
        }
    }
}
