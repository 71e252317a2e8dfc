package com.zalnolia.melrefen.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.zalnolia.hnairlib.util.AndroidManifestUtil;
import com.zalnolia.melrefen.data_repo.model.response.VersionUpdateInfo;

/**
 * Decides whether a version the server offers is meant for this app, by the rules of the update
 * dialog (VersionUpdateDialog.isUpdateApplicable): the Android channel, the api key and build
 * type of the manifest's BUILD_AKEY / BUILD_TYPE meta-data (not checked when absent), the package
 * name, and a build number above the installed one (not checked when abuild is not a number).
 */
public final class VersionUpdateChecker {

    private VersionUpdateChecker() {
    }

    public static boolean isUpdateRequired(Context context, VersionUpdateInfo updateInfo) {
        if (context == null || updateInfo == null) {
            return false;
        }
        String key = AndroidManifestUtil.getMetaDataString(context, "BUILD_AKEY");
        String type = AndroidManifestUtil.getMetaDataString(context, "BUILD_TYPE");
        String pkg = context.getPackageName();
        Integer abuild = null;
        try {
            abuild = Integer.parseInt(updateInfo.abuild);
        } catch (NumberFormatException e) {
            // not a number: the build is not compared
        }
        return VersionUpdateInfo.SCHANNEL_ANDROID.equals(updateInfo.schannel)
                && (key == null || key.equals(updateInfo.akey))
                && (abuild == null || abuild > installedVersionCode(context))
                && (type == null || type.equals(updateInfo.atarget))
                && pkg.equals(updateInfo.aname);
    }

    private static long installedVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
