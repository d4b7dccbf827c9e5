// Stand-in for KJFrameForAndroid's KJBitmap (org.kymjs.kjframe), written from this app's calls; not the maker's code.
package org.kymjs.kjframe;

import android.os.Environment;

import java.io.File;

/**
 * 图片加载器；本应用只用它清缓存
 */
public class KJBitmap {

    /** KJFrame 的磁盘缓存目录（外部存储下） */
    private static final String CACHEPATH = "KJLibrary/cache";

    /** 清空磁盘缓存目录里的文件 */
    public void cleanCache() {
        File dir = new File(Environment.getExternalStorageDirectory(), CACHEPATH);
        deleteContents(dir);
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
