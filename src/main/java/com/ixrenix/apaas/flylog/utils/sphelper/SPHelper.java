/*
 * Wraps Android SharedPreferences access by file name, opening the named private preferences file
 * through the static ApplicationContext.context on every call, so that context must be set before
 * any read or write. Reads return the stored value or the caller's default. Writes get a fresh
 * editor, apply the change and commit synchronously, returning whether the commit succeeded.
 */
package com.ixrenix.apaas.flylog.utils.sphelper;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrenix.apaas.flylog.utils.ApplicationContext;

public class SPHelper {

    public static Boolean getBoolean(String spName, String key, boolean defaultValue) {
        return sp(spName).getBoolean(key, defaultValue);
    }

    public static String getString(String spName, String key, String defaultValue) {
        String value = sp(spName).getString(key, defaultValue);
        // Turns a null from getString into the caller's default, so null comes back only when the
        // default itself is null.
        return value == null ? defaultValue : value;
    }

    /**
     * Lets the callback stage several edits on one editor so they are committed together; the
     * commit runs only after the callback returns.
     */
    public static boolean put(String spName, PutCallback callback) {
        SharedPreferences.Editor editor = edit(spName);
        callback.cb(editor);
        return editor.commit();
    }

    public static boolean putBoolean(String spName, String key, boolean value) {
        return edit(spName).putBoolean(key, value).commit();
    }

    public static boolean putString(String spName, String key, String value) {
        return edit(spName).putString(key, value).commit();
    }

    public static Boolean clear(String spName) {
        return edit(spName).clear().commit();
    }

    private static SharedPreferences.Editor edit(String spName) {
        return sp(spName).edit();
    }

    private static SharedPreferences sp(String spName) {
        return ApplicationContext.context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }
}
