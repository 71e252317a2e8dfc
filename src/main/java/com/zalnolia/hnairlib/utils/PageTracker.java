package com.zalnolia.hnairlib.utils;

import androidx.fragment.app.Fragment;

import com.zalnolia.hnairlib.logger.AppLogger;

/**
 * Keeps which page the user sees: the tab fragments report themselves when they are shown, and
 * the page's name (its class's simple name) is logged and kept as the current page.
 */
public final class PageTracker {

    private static final String TAG = "PageTracker";

    private static volatile String currentPage;

    private PageTracker() {
    }

    /** The fragment is now on screen. */
    public static void onPageShow(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        currentPage = fragment.getClass().getSimpleName();
        AppLogger.log(TAG, "page shown: " + currentPage);
    }

    /** The name of the page last shown, or null before any. */
    public static String getCurrentPage() {
        return currentPage;
    }
}
