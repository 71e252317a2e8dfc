/*
 * Callback for the URL whose load completes hiding the file web view.
 */
package com.zalnolia.melrefen.cordova.component;

public interface OnHideListener {
    void onHided(String url);
}
