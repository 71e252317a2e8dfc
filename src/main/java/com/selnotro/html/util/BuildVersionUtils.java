package com.selnotro.html.util;

import com.zalnolia.melrefen.cordova.model.Html5BuildVersionInfo;
import com.zalnolia.melrefen.cordova.model.ModuleInfo;

/** Reads a package's build version ("main.second.fix[.build]") from its module info. */
public final class BuildVersionUtils {

    private BuildVersionUtils() {
    }

    /** Null when the module or its version is missing; absent parts stay null. */
    public static Html5BuildVersionInfo getBuildVersion(ModuleInfo moduleInfo) {
        if (moduleInfo == null || moduleInfo.version == null || moduleInfo.version.isEmpty()) {
            return null;
        }
        return parse(moduleInfo.version, moduleInfo.hash);
    }

    public static Html5BuildVersionInfo parse(String version, String hash) {
        String[] parts = version.split("\\.");
        String main = parts.length > 0 ? parts[0] : null;
        String second = parts.length > 1 ? parts[1] : null;
        String fix = parts.length > 2 ? parts[2] : null;
        return new Html5BuildVersionInfo(main, second, fix, version, hash, null);
    }
}
