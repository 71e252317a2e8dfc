/*
 * Static helpers over SharedPreferences opened in MODE_PRIVATE. Every method except getStringFrom
 * uses the file named by storeName. storeName is set in the static block and can later be changed
 * through setStoreName. Writes go through apply(), which updates the in-memory values at once and
 * writes to disk in the background without reporting failures.
 */
package com.telriren.android.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * Key-Value storage helper backed by SharedPreferences.
 */
public class PrefsStore {
    
    
    /**
     * Static fields initialize in textual order, so these constants are built before the static
     * block assigns storeName.
     */
    public static final String KEY_PREFS_NAME = decodeString("", 15);
    public static final String KEY_DEFAULT = decodeString("", 26);
    /**
     * Not synchronized. A setStoreName call affects only calls made after it.
     */
    private static String storeName;

    static {
        storeName = decodeString("", 7);
    }

    
    private static String decodeString(final String data, final int key) 
    {
        try 
        {
            final String BLANK = "";
            final int len = data.length() / 2;
            final char[] chars = data.toCharArray();
            final byte[] result = new byte[len];
            
            // 先解析十六进制
            for (int i = 0; i < len; i++) {
                int high = BLANK.indexOf(chars[i * 2]) << 4;
                int low = BLANK.indexOf(chars[i * 2 + 1]);
                result[i] = (byte) (high | low);
            }
            
            // 解密
            byte keyByte = (byte) (key ^ 10);
            result[0] = (byte) (result[0] ^ 72);
            
            for (int i = 1; i < len; i++) {
                result[i] = (byte) (result[i] ^ result[i-1] ^ keyByte);
            }
            
            return new String(result, BLANK);
        } catch (Exception e) {
            return "";
        }
    }

    
    /**
     * Reads from the file given by name and ignores storeName.
     */
    public static String getStringFrom(final Context context, final String name, final String key, final String defaultValue)
    {
        SharedPreferences prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // SharedPreferences throws ClassCastException if the key holds a value of another type.
        // The same holds for the typed getters below.
        return prefs.getString(key, defaultValue);
    }

    
    public static int getIntValue(final Context context, final String key, final int defaultValue)
    {
        SharedPreferences prefs = context.getSharedPreferences(PrefsStore.storeName, Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

    
    public static long getLongValue(final Context context, final String key, final long defaultValue)
    {
        SharedPreferences prefs = context.getSharedPreferences(PrefsStore.storeName, Context.MODE_PRIVATE);
        return prefs.getLong(key, defaultValue);
    }

    
    /**
     * Removing a missing key has no effect.
     */
    public static void removeValue(final Context context, final String key)
    {
        SharedPreferences prefs = context.getSharedPreferences(PrefsStore.storeName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

    
    public static String getStringValue(final Context context, final String key, final String defaultValue)
    {
        SharedPreferences prefs = context.getSharedPreferences(PrefsStore.storeName, Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    
    public static void putIntValue(final Context context, final String key, final int value)
    {
        SharedPreferences prefs = context.getSharedPreferences(PrefsStore.storeName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    
    public static void putLongValue(final Context context, final String key, final long value)
    {
        SharedPreferences prefs = context.getSharedPreferences(PrefsStore.storeName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    
    public static void putStringValue(final Context context, final String key, final String value)
    {
        SharedPreferences prefs = context.getSharedPreferences(PrefsStore.storeName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
    }

    
    /**
     * A null or empty name is ignored, so storeName keeps its previous value.
     */
    public static void setStoreName(final String name)
    {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        storeName = name;
    }
}
