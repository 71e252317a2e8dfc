package com.telriren.android.config2;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Looks an installed package up by name; null when it is not installed or the lookup fails.
 */
public class PackageInfoLookup {
    public static PackageInfo getPackageInfo(PackageManager pm, String packageName) {
        if (pm == null || packageName == null || packageName.isEmpty())
            return null;
        try {
            return pm.getPackageInfo(packageName, 0);
        } catch (Throwable e) {
            return null;
        }
    }
}
