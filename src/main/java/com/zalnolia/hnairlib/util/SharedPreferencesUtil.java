package com.zalnolia.hnairlib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnolia.hnairlib.secure.SecureUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Key-value storage over named SharedPreferences files. With {@code secure} set, values are encrypted
 * through {@link SecureUtil} with a key kept per file, and decrypted again on reading.
 */
public class SharedPreferencesUtil {

    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String fileName, String key) {
        return getString(context, fileName, key, false);
    }

    /** A secure value that can no longer be decrypted reads as null. */
    public static String getString(Context context, String fileName, String key, boolean secure) {
        if (context == null || fileName == null || key == null) {
            return null;
        }
        String value = prefs(context, fileName).getString(key, null);
        if (value == null || !secure) {
            return value;
        }
        return SecureUtil.decrypt(context, fileName, fileName, value);
    }

    public static boolean putString(Context context, String fileName, String key, String value) {
        return putString(context, fileName, key, value, false);
    }

    /** A null value removes the key. Returns false when the value could not be stored. */
    public static boolean putString(Context context, String fileName, String key, String value, boolean secure) {
        if (context == null || fileName == null || key == null) {
            return false;
        }
        if (value == null) {
            return remove(context, fileName, key);
        }
        String stored = secure ? SecureUtil.encrypt(context, fileName, fileName, value) : value;
        if (stored == null) {
            return false;
        }
        return prefs(context, fileName).edit().putString(key, stored).commit();
    }

    public static boolean saveString(Context context, String fileName, String key, String value) {
        return putString(context, fileName, key, value, false);
    }

    public static boolean saveString(Context context, String fileName, String key, String value, boolean secure) {
        return putString(context, fileName, key, value, secure);
    }

    public static boolean remove(Context context, String fileName, String key) {
        if (context == null || fileName == null || key == null) {
            return false;
        }
        return prefs(context, fileName).edit().remove(key).commit();
    }

    public static boolean clear(Context context, String fileName) {
        if (context == null || fileName == null) {
            return false;
        }
        return prefs(context, fileName).edit().clear().commit();
    }

    public static Map<String, ?> getAll(Context context, String fileName) {
        if (context == null || fileName == null) {
            return null;
        }
        return prefs(context, fileName).getAll();
    }

    /** With {@code secure} set, each string value is decrypted; values that fail to decrypt are left out. */
    public static Map<String, ?> getAll(Context context, String fileName, boolean secure) {
        Map<String, ?> all = getAll(context, fileName);
        if (all == null || !secure) {
            return all;
        }
        Map<String, Object> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof String) {
                String plain = SecureUtil.decrypt(context, fileName, fileName, (String) value);
                if (plain != null) {
                    result.put(entry.getKey(), plain);
                }
            } else {
                result.put(entry.getKey(), value);
            }
        }
        return result;
    }

    public static List<String> getKeys(Context context, String fileName) {
        Map<String, ?> all = getAll(context, fileName);
        if (all == null) {
            return null;
        }
        return new ArrayList<>(all.keySet());
    }
}
