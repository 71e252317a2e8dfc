package com.melrefen.airlines.common;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.zalnolia.hnairlib.utils.ApkUtils;

/**
 * Helpers for FileDownloader tasks (H5 packages, config files, app updates).
 */
public final class DownloadUtils {

    /** Request header naming the app version that asks for the file. */
    public static final String HEADER_APP_VERSION = "appVersion";

    private DownloadUtils() {
    }

    /**
     * Adds the app's version name as a request header of the download, so the server can answer
     * per version; returns the same task for chaining.
     */
    public static BaseDownloadTask addAppVersionHeader(BaseDownloadTask task) {
        String versionName = ApkUtils.getVersionName();
        if (task != null && versionName != null && !versionName.isEmpty()) {
            task.addHeader(HEADER_APP_VERSION, versionName);
        }
        return task;
    }
}
