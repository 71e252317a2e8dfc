/*
 * Holds one process-wide flag for component logging, which setEnabled sets.
 */
package com.zalnolia.hnairlib.utils;

/**
 * 组件日志打印类
 */
public class HnaLog {
    public static boolean enabled;

    public static void setEnabled(boolean b) {
        enabled = b;
    }

    public interface LogCallback {

    }
}
