/*
 * Cache size policy that keeps files while the running total stays within a fixed limit, ignoring
 * how many files there are.
 */
package com.danikula.videocache.r;

import java.io.File;

public class g extends com.danikula.videocache.file.LruDiskUsage {

    private final long b;

    public g(long maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("Max size must be positive number!");
        }
        this.b = maxSize;
    }

    @Override
    protected boolean accept(File file, long currentTotalSize, int totalNumber) {
        return currentTotalSize <= b;
    }
}
