/*
 * Lets a host show and hide its bottom bar and ask whether it is showing.
 */
package com.zalnolia.melrefen.cordova.plugin.i;

public interface CordovaBottomBar {

    void showBottomBar();

    void hideBottomBar();

    boolean isBottomBarShow();

}
