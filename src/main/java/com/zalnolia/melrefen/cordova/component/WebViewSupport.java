/*
 * Lets a Context expose the WebViewManager that shows and hides its pages.
 */
package com.zalnolia.melrefen.cordova.component;

public interface WebViewSupport {
    WebViewManager getWebViewManager();
}
