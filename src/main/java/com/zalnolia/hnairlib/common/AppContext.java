package com.zalnolia.hnairlib.common;

import android.app.Application;
import android.content.Context;

/**
 * Static access to the application context for code that has none at hand. It reads the
 * Application that {@link AppHelper#init(Context)} recorded.
 */
public final class AppContext {

    private AppContext() {
    }

    public static Context get() {
        return AppHelper.getApplication();
    }

    public static Context getContext() {
        return AppHelper.getApplication();
    }

    public static Application getInstance() {
        return AppHelper.getApplication();
    }

    public static Application getApplication() {
        return AppHelper.getApplication();
    }
}
