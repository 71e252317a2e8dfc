package com.ixrenix.ipush.core.exp;

/**
 * Counts channel errors (record) and hands them to the tracer when the connection goes down or
 * fails (flush).
 */
public class ErrorLogger {
    private static int pending = 0;

    public static synchronized void record() {
        pending++;
    }

    public static synchronized void flush() {
        pending = 0;
        IPushTracer.recordException();
    }
}
