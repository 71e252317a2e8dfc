package com.telriren.android.config2;

import java.lang.reflect.Method;

/**
 * Reads an Android system property (android.os.SystemProperties, through reflection); "" when it
 * is unset or cannot be read.
 */
public class PropertyReader {
    public static String getProperty(String key) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
