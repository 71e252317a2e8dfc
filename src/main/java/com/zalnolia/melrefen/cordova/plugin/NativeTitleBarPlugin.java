/*
 * Returns false for every action without reading the arguments or touching the callback, so it
 * implements no actions.
 */
package com.zalnolia.melrefen.cordova.plugin;

import com.zalnolia.melrefen.cordova.plugin.base.BaseCordovaPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;

public class NativeTitleBarPlugin extends BaseCordovaPlugin {

    @Override
    protected boolean handleExecute(String action, CordovaArgs cordovaArgs, CallbackContext callbackContext) {
        return false;
    }

}
