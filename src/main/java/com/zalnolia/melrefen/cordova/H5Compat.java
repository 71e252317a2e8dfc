/*
 * Static table of URL mappings, filled once in the class initializer with entries whose start
 * version and old URL are null, end version is "6.6.0.10022", and new URL is a local index route.
 */
package com.zalnolia.melrefen.cordova;

import java.util.ArrayList;
import java.util.List;

/**
 * H5兼容模式
 *
 */
public class H5Compat {

    /**
     * Public and mutable; nothing in this file reads it.
     */
    public static List<UrlMap> COMPAT_URLS = new ArrayList<UrlMap>();

    static {
        // 办值机
        COMPAT_URLS.add(new UrlMap(null, "6.6.0.10022", null, "file://" + CordovaHtml5Manager.getWwwIndexHtmlFile() + "#/checkIn/home"));
        // The index path is read once, when the class is first loaded, so a later change of the
        // path in Html5Manager does not reach these URLs.
        COMPAT_URLS.add(new UrlMap(null, "6.6.0.10022", null, "file://" + CordovaHtml5Manager.getWwwIndexHtmlFile() + "#/fly/ticketCheck"));
        COMPAT_URLS.add(new UrlMap(null, "6.6.0.10022", null, "file://" + CordovaHtml5Manager.getWwwIndexHtmlFile() + "#/user/flyPoint"));
    }

    /**
     * Plain holder of four public mutable strings; any of them may be null.
     */
    public static class UrlMap {
        public String versionStart;
        public String versionEnd;
        public String oldUrl;
        public String newUrl;

        public UrlMap(String versionStart, String versionEnd, String oldUrl, String newUrl) {
            this.versionStart = versionStart;
            this.versionEnd = versionEnd;
            this.oldUrl = oldUrl;
            this.newUrl = newUrl;
        }
    }


}
