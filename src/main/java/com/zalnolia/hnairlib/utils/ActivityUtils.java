package com.zalnolia.hnairlib.utils;

import android.app.Activity;

import com.zalnolia.hnairlib.helper.ActivityHelper;

/** Gets an activity ready before a page is opened over it: the soft keyboard is closed. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static void prepareActivity(Activity activity) {
        ActivityHelper.prepareForCapture(activity);
    }
}
