/*
 * Declares a sync-state query and a sync call into a Cordova web view, optionally forced.
 */
package com.zalnolia.melrefen.cordova.base;

import org.apache.cordova.CordovaWebView;

public interface Html5Cache {
    boolean isSync();

    boolean sync(CordovaWebView cordovaWebView, boolean force);
}
