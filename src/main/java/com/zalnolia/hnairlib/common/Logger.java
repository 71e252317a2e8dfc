package com.zalnolia.hnairlib.common;

import android.util.Log;

import com.zalnolia.hnairlib.utils.HnaLog;

/**
 * Debug trace for the request pipeline: log(event, values...) writes the event name and its values
 * on one line, log() with no arguments marks the current thread's call site. Nothing is written
 * while HnaLog is switched off.
 */
public final class Logger {

    private static final String TAG = "HnaLogger";

    private Logger() {
    }

    public static void log(Object... args) {
        if (!HnaLog.enabled) {
            return;
        }
        if (args == null || args.length == 0) {
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            // 0: getStackTrace, 1: log, 2: the caller
            Log.d(TAG, stack.length > 3 ? stack[3].toString() : "log");
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            if (arg instanceof Throwable) {
                sb.append(Log.getStackTraceString((Throwable) arg));
            } else {
                sb.append(arg);
            }
        }
        Log.d(TAG, sb.toString());
    }
}
