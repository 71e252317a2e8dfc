/*
 * Uncaught-exception handler that first records the crash through the crash package's
 * CrashReporter, then hands the same thread and throwable to the handler installed before it, if
 * there was one.
 */
package com.telriren.captchalib.device;

@SuppressWarnings("all")
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    Thread.UncaughtExceptionHandler previousHandler;

    public CrashReporter(Thread.UncaughtExceptionHandler handler) {
        this.previousHandler = handler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        new com.telriren.captchalib.device.crash.CrashReporter().reportCrash(throwable);
        // Skipping this call would drop the previous handler's behaviour.
        Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.previousHandler;
        if (uncaughtExceptionHandler != null) {
            uncaughtExceptionHandler.uncaughtException(thread, throwable);
        }
    }
}
