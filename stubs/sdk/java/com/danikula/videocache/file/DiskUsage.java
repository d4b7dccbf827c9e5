// Stand-in for AndroidVideoCache's DiskUsage (com.danikula.videocache.file, 2.7.1), written from this app's calls; not the maker's code.
package com.danikula.videocache.file;

import java.io.File;
import java.io.IOException;

/**
 * 缓存目录的占用策略：文件被使用时 touch 一下
 */
public interface DiskUsage {
    void touch(File file) throws IOException;
}
