/*
 * Wraps SharedPreferences access by file name, with each file opened in private mode, behind one
 * shared instance, and also reads the app's manifest meta-data. putString and putBoolean commit
 * synchronously and return whether the write succeeded, while putAll, remove and removeAll write
 * with apply, asynchronously, and report nothing.
 */
package com.ixrenix.ipush.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.List;
import java.util.Map;

public class StringUtil {
    public static StringUtil INSTANCE = new StringUtil();

    private StringUtil() {}

    public Boolean putString(Context context, String sharedPreferencesName, String key, String value){
        return context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }
    public void putAll(Context context, String sharedPreferencesName, Map<String, String> multiMap){
        SharedPreferences.Editor editor = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).edit();
        for (String key : multiMap.keySet()) {
            // apply is called after each key on the same editor, so each call queues the changes
            // made so far, and a later getString in this process already sees them.
            editor.putString(key, multiMap.get(key)).apply();
        }
    }
    public String getString(Context context, String sharedPreferencesName, String key, String defaultValue){
        return context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
    public Map<String, ?> getAll(Context context, String sharedPreferencesName) {
        return context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).getAll();
    }
    public Boolean putBoolean(Context context, String sharedPreferencesName, String key, Boolean value){
        return context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }
    public Boolean getBoolean(Context context, String sharedPreferencesName, String key, Boolean defaultValue){
        return context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
    public void remove(Context context, String sharedPreferencesName, String key){
        context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
    public void removeAll(Context context, String sharedPreferencesName, List<String> keys){
        SharedPreferences.Editor editor = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE).edit();
        for (String key : keys) {
            editor.remove(key).apply();
        }
    }


    /**
     * Returns the value as text with every "KEEPIN-" removed; for example "KEEPIN-12345" gives
     * "12345" and an integer 42 gives "42". Returns null when the key or the whole meta-data
     * bundle is missing, or when the package cannot be found.
     */
    public String getMetaData(Context context, String key) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = appInfo.metaData == null ? null : appInfo.metaData.get(key);
            if(value != null) {
                return value.toString().replace("KEEPIN-","");
            }
            return null;
        } catch (PackageManager.NameNotFoundException ignored) {
            return null;
        }
    }

}
