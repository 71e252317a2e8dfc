package com.selnotro.html;

/**
 * The H5 runtime a web view page loads from: the web view type it was prepared for and the www
 * resource in use (assets/www shipped with the app, or a www unpacked under the data directory).
 */
public class HtmlRuntimeInfo {

    /** Where the www resource lies; {@link #path} is the directory holding index.html. */
    public static class HtmlResource {
        public String path;

        public HtmlResource(String path) {
            this.path = path;
        }
    }

    public int webviewType;
    /** Null until a resource has been found. */
    public HtmlResource htmlResource;

    public HtmlRuntimeInfo(int webviewType, HtmlResource htmlResource) {
        this.webviewType = webviewType;
        this.htmlResource = htmlResource;
    }
}
