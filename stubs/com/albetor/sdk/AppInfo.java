// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.AppInfo), which is not in the tree and no registry
// serves: the app facts the debug screen shows.
package com.albetor.sdk;

import android.content.Context;

public final class AppInfo {
    private AppInfo() {
    }

    /** The app's version name, or "" if it cannot be read. */
    public static String getAppVersion(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
