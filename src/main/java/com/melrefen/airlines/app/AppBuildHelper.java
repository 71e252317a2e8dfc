package com.melrefen.airlines.app;

import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.util.AppUtil;

/**
 * The app's build number ("abuild" in requests, ":build" in links): the BUILD_CODE meta-data of
 * the manifest, -1 when it is missing or not a number.
 */
public final class AppBuildHelper {

    private AppBuildHelper() {
    }

    public static int getBuildCode() {
        return AppUtil.getBuildCode(AppHelper.getApplication());
    }

    public static int getBuildNumber() {
        return getBuildCode();
    }
}
