/*
 * Holds the parts of an HTML5 bundle build version as strings and formats them three ways: a short
 * dotted version, the build version alone, and all six parts joined by dots.
 */
package com.zalnolia.melrefen.cordova.model;

import androidx.annotation.NonNull;

public class Html5BuildVersionInfo {
    public String mainVersion;
    public String secondVersion;
    public String fixVersion;
    public String buildVersion;
    public String buildHash;
    public String buildType;

    public Html5BuildVersionInfo() {
    }

    public Html5BuildVersionInfo(String mainVersion, String secondVersion, String fixVersion,
            String buildVersion, String buildHash, String buildType) {
        this.mainVersion = mainVersion;
        this.secondVersion = secondVersion;
        this.fixVersion = fixVersion;
        this.buildVersion = buildVersion;
        this.buildHash = buildHash;
        this.buildType = buildType;
    }

    @NonNull
    public String toVersionString() {
        // Null parts are concatenated as the text null; for example, main 2, second 1 and fix null
        // give 2.1.null.
        return mainVersion + "." + secondVersion + "." + fixVersion;
    }

    @NonNull
    public String toFullVersionString() {
        return buildVersion;
    }

    @NonNull
    @Override
    public String toString() {
        // Example: parts 2, 1, 0, 35, abc and release yield 2.1.0.35.abc.release.
        return mainVersion + "."
                + secondVersion + "."
                + fixVersion + "."
                + buildVersion + "."
                + buildHash + "."
                + buildType;
    }
}
