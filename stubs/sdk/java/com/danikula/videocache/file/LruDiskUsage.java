// Stand-in for AndroidVideoCache's LruDiskUsage (com.danikula.videocache.file, 2.7.1), written from this app's calls; not the maker's code.
package com.danikula.videocache.file;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 最近最少使用的清理：touch 时（在后台线程）把文件的修改时间设为现在，
 * 再从最旧的文件开始，把 accept() 不接受的文件删掉。
 */
public abstract class LruDiskUsage implements DiskUsage {

    private final ExecutorService workerThread = Executors.newSingleThreadExecutor();

    @Override
    public void touch(final File file) throws IOException {
        workerThread.submit(new Runnable() {
            @Override
            public void run() {
                touchInBackground(file);
            }
        });
    }

    /**
     * @param file       要判断的文件（从最旧的开始）
     * @param totalSize  目录里剩下文件的总大小
     * @param totalCount 目录里剩下文件的个数
     * @return 是否保留
     */
    protected abstract boolean accept(File file, long totalSize, int totalCount);

    private void touchInBackground(File file) {
        if (file.exists()) {
            // A failed setLastModified is ignored here; in that case the library rewrites a byte
            // of the file so that its modification time still moves forward.
            file.setLastModified(System.currentTimeMillis());
        }
        File directory = file.getParentFile();
        File[] listed = directory == null ? null : directory.listFiles();
        if (listed == null) {
            return;
        }
        List<File> files = new ArrayList<>(Arrays.asList(listed));
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                return Long.compare(lhs.lastModified(), rhs.lastModified());
            }
        });
        long totalSize = 0;
        for (File item : files) {
            totalSize += item.length();
        }
        int totalCount = files.size();
        for (File item : files) {
            if (!accept(item, totalSize, totalCount)) {
                long fileSize = item.length();
                if (item.delete()) {
                    totalCount--;
                    totalSize -= fileSize;
                }
            }
        }
    }
}
