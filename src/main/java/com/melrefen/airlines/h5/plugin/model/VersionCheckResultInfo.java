/*
 * Holds the current and new versions of the native and H5 packages plus forced-update info, and
 * derives isNeedUpdate from build numbers. checkUpdate must be called after the version fields are
 * set. The three-argument constructor instead takes isNeedUpdate as given, and checkUpdate does
 * not read curUniVersion or mForcedInfo.
 */
package com.melrefen.airlines.h5.plugin.model;

import com.melrefen.airlines.h5.pkg.model.ForcedInfo;
import com.zalnolia.hnairlib.bean.BeanEntity;

public class VersionCheckResultInfo extends BeanEntity {


    public VersionInfo curH5Version;
    public VersionInfo curNativeVersion;
    public VersionInfo curUniVersion;
    public ForcedInfo mForcedInfo;


    public boolean isNeedUpdate;
    public VersionInfo newH5Version;

    public VersionInfo newNativeVersion;


    public VersionCheckResultInfo() {

    }

    public void checkUpdate() {
        boolean isNativeNeedUpdate;
        try {
            // No new version means no update. Otherwise an update is needed unless the current
            // build is at least the new one: current 120 and new 121 give true, while 121 and 121
            // give false.
            isNativeNeedUpdate = newNativeVersion != null && !(curNativeVersion != null && Long.parseLong(curNativeVersion.build) >= Long.parseLong(newNativeVersion.build));
        } catch (Exception e) {
            // an unparsable build number counts as needing an update
            isNativeNeedUpdate = true;
        }
        boolean isH5NeedUpdate;
        try {
            isH5NeedUpdate = newH5Version != null && !(curH5Version != null && Long.parseLong(curH5Version.build) >= Long.parseLong(newH5Version.build));
        } catch (Exception e) {
            // The H5 check uses the same rule, so an unparsable build here also counts as needing
            // an update.
            isH5NeedUpdate = true;
        }
        isNeedUpdate = isNativeNeedUpdate || isH5NeedUpdate;
    }


    public VersionCheckResultInfo(boolean isNeedUpdate, VersionInfo newH5Version, VersionInfo newNativeVersion) {
        this.isNeedUpdate = isNeedUpdate;
        this.newH5Version = newH5Version;
        this.newNativeVersion = newNativeVersion;
    }

    public static class VersionInfo extends BeanEntity {


        public String version;
        public String build;
        /**
         * Because it is transient, Java serialization and Gson's default settings skip it.
         */
        public transient Object updateData;

        public String getVersionString() {
            // Joins the two parts with a dot; version 3.2 and build 45 give 3.2.45, and a null
            // part prints as null.
            return version + '.' + build;
        }

        public VersionInfo(String version, String build, Object updateData) {
            this.version = version;
            this.build = build;
            this.updateData = updateData;
        }


        public VersionInfo() {


        }


    }
}
