// Stand-in for AndroidVideoCache's FileNameGenerator (com.danikula.videocache.file, 2.7.1), written from this app's calls; not the maker's code.
package com.danikula.videocache.file;

/**
 * 由视频地址生成缓存文件名
 */
public interface FileNameGenerator {
    String generate(String url);
}
