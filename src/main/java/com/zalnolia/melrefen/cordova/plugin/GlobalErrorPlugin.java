/*
 * Handles the page's globalError action by reporting, through the return value only, whether a
 * non-empty error message was supplied. The callback is not answered on that path.
 */
package com.zalnolia.melrefen.cordova.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.melrefen.airlines.h5.host.PluginHost;
import com.hwangjr.rxbus.RxBus;
import com.zalnolia.melrefen.cordova.plugin.base.BaseCordovaPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;

public class GlobalErrorPlugin extends BaseCordovaPlugin {
    private static final String ACTION_GLOBAL_ERROR = "globalError";

    @Override
    public void initialize(PluginHost pluginHost) {
        super.initialize(pluginHost);
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    protected boolean handleExecute(String action, CordovaArgs args, CallbackContext callbackContext) {
        try {
            Activity activity = getActivity();
            if (ACTION_GLOBAL_ERROR.equals(action)) {
                String errMsg = args.getString(0);
                // Returns true for a non-empty message and false for an empty or null one, so ""
                // gives false. No callback is invoked either way.
                return !TextUtils.isEmpty(errMsg);
            }

        } catch (Exception e) {
            // A missing or unreadable first argument lands here: the page gets an error and the
            // method falls through to return false.
            e.printStackTrace();
            String returnStr = "error, exception occurred:" + e;
            callbackContext.error(returnStr);
        }

        return false;
    }
}
