package com.telriren.android.deviceinfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Values kept for the current collection session; clear() drops them when the scan state is
 * reset (SystemSettingsScanner.reset).
 */
public final class SessionCleaner {
    private static final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    private SessionCleaner() {
    }

    public static Object get(String key) {
        return key == null ? null : values.get(key);
    }

    public static void put(String key, Object value) {
        if (key == null) return;
        if (value == null) values.remove(key);
        else values.put(key, value);
    }

    public static void clear() {
        values.clear();
    }
}
