package com.zalnolia.hnairlib.page;

import java.lang.ref.WeakReference;

/** Keeps track of the page (activity or fragment) the user last saw come into view. */
public final class PageVisibility {

    private static WeakReference<Object> visiblePage = new WeakReference<>(null);

    private PageVisibility() {
    }

    /** The page has come into view; it is held weakly so that it can still be freed. */
    public static void onVisible(Object page) {
        visiblePage = new WeakReference<>(page);
    }
}
