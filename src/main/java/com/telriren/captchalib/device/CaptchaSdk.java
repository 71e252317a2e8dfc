/*
 * Runs one-time startup: stores the application context, starts reporting, prepares the cache
 * directory, chains a crash handler, then resends cached reports.
 */
package com.telriren.captchalib.device;

import android.content.Context;

import com.telriren.captchalib.device.crash.CacheFiles;
import com.telriren.captchalib.device.init.ReportInit;

@SuppressWarnings("all")
public class CaptchaSdk {

    private static volatile boolean initialized;

    public static void init2(Context context, String appId, String secret) {
        // initialized is set only after every step, so a step that throws leaves it false and a
        // later call repeats the whole sequence.
        if (!initialized) {
            Context appContext = context.getApplicationContext();
            AppContextHolder.initContext(appContext);
            ReportInit.init(appContext, appId, secret);
            // The directory must exist before cleanCache lists reports inside it.
            CacheFiles.ensureCacheDir(appContext);
            installCrashHandler();
            CacheCleaner.cleanCache(appContext, appId);
            initialized = true;
        }
    }

    private static void installCrashHandler() {
        // The existing handler is kept so the new one can pass crashes on to it.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(handler));
    }

    public static void setDebugTag(String prefix) {
        CacheCleaner.cacheNamePrefix = prefix;
    }
}
