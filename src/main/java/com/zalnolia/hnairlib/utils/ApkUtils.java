/*
 * Reads the app's own version name from the package manager, using the application that AppHelper
 * holds.
 */
package com.zalnolia.hnairlib.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalnolia.hnairlib.common.AppHelper;

/**
 * APK 相关工具类
 */
public final class ApkUtils {

    public static String getVersionName() {
        PackageManager packageManager = AppHelper.getApplication().getPackageManager();

        try {
            // Flag 0 asks for no extra package data; a NameNotFoundException gives an empty string
            // instead of an exception.
            PackageInfo packageInfo = packageManager.getPackageInfo(AppHelper.getApplication().getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

}
