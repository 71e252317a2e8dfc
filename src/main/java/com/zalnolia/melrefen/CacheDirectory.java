package com.zalnolia.melrefen;

import com.zalnolia.hnairlib.common.AppHelper;

import java.io.File;

/**
 * The folder the H5 pages may size and clear as "the app's cache": the app's cache directory,
 * which the system may also empty when storage runs low.
 */
public final class CacheDirectory {

    private CacheDirectory() {
    }

    public static File getCacheDir() {
        return AppHelper.getApplication().getCacheDir();
    }
}
