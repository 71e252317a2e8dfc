// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.log.Logger), which is not in the tree and no registry
// serves: the instrumentation's log calls go to android.util.Log; only the members they use.
package com.albetor.sdk.log;

import android.util.Log;

public final class Logger {
    public static final String TAG = "MAA";
    public static final String DEFAULT_TAG = TAG;
    public static final String logTag = TAG;
    public static final String WSPX_TAG = "MAA-WSPX";

    private Logger() {
    }

    private static String format(String fmt, Object... args) {
        try {
            return args == null || args.length == 0 ? fmt : String.format(fmt, args);
        } catch (RuntimeException e) {
            return fmt;
        }
    }

    private static Throwable throwable(Object... args) {
        return args != null && args.length > 0 && args[args.length - 1] instanceof Throwable ? (Throwable) args[args.length - 1] : null;
    }

    public static void debug(String tag, String msg) { Log.d(tag, msg); }
    public static void log(String tag, String msg) { Log.d(tag, msg); }
    public static void logFormat(String tag, String fmt, Object... args) { Log.d(tag, format(fmt, args)); }
    public static void i(String tag, String msg) { Log.i(tag, msg); }
    public static void i(String tag, String fmt, Object... args) { Log.i(tag, format(fmt, args)); }
    public static void info(String tag, String fmt, Object... args) { Log.i(tag, format(fmt, args)); }
    public static void notice(String tag, String fmt, Object... args) { Log.i(tag, format(fmt, args)); }
    public static void warn(String tag, String msg) { Log.w(tag, msg); }
    public static void warnFormat(String tag, String fmt, Object... args) { Log.w(tag, format(fmt, args)); }
    public static void error(String tag, String fmt, Object... args) { Log.e(tag, format(fmt, args), throwable(args)); }
    public static void errorFormat(String tag, String fmt, Object... args) { Log.e(tag, format(fmt, args)); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
    public static void e(String tag, String msg) { Log.e(tag, msg); }
    public static void failure(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
    public static void exception(String tag, Throwable t) { Log.e(tag, String.valueOf(t), t); }
    public static void exception(String tag, String msg, Throwable t) { Log.e(tag, msg, t); }
    public static void always(String tag, String msg) { Log.i(tag, msg); }
    public static void w(String tag, String msg) { Log.w(tag, msg); }
    public static void verbose(String tag, String msg) { Log.v(tag, msg); }
    /** The SDK's debug log is off: no debug switch is stored. */
    public static boolean isDebugEnabled(android.content.Context context) { return false; }
    private static final java.util.List<DebugLogWriter> writers = new java.util.concurrent.CopyOnWriteArrayList<>();
    public static void addWriter(DebugLogWriter writer) { writers.add(writer); }
}
