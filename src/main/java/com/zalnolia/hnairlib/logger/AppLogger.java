package com.zalnolia.hnairlib.logger;

import android.util.Log;

import com.zalnolia.hnairlib.utils.HnaLog;

/**
 * Development log. Lines go to logcat only while the library log switch {@link HnaLog#enabled} is on.
 */
public final class AppLogger {

    private AppLogger() {
    }

    public static void log(String tag, String message) {
        d(tag, message);
    }

    public static void d(String tag, String message) {
        if (HnaLog.enabled) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void debug(String tag, String message) {
        d(tag, message);
    }

    public static void info(String tag, String message) {
        if (HnaLog.enabled) {
            Log.i(tag, String.valueOf(message));
        }
    }
}
