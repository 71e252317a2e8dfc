package com.selnotro.html.util;

/** Tells the www shipped in the app's assets from a www stored under the data directory. */
public final class HtmlResourceUtil {

    public static final String ASSETS_PREFIX = "file:///android_asset/";

    private HtmlResourceUtil() {
    }

    public static boolean isAssetsResource(String path) {
        return path != null && (path.startsWith(ASSETS_PREFIX) || path.startsWith("assets/"));
    }
}
