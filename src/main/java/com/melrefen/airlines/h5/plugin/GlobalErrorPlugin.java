/*
 * Accepts the "globalError" action and reports it as handled when its first argument is a
 * non-empty string; the value itself is not used further here. RxBus registration follows
 * initialize and onDestroy.
 */
package com.melrefen.airlines.h5.plugin;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melrefen.airlines.h5.bridge.H5Host;
import com.melrefen.airlines.h5.plugin.base.BaseCordovaPlugin;
import com.hwangjr.rxbus.RxBus;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;

/**
 * 全局错误提示
 */
public class GlobalErrorPlugin extends BaseCordovaPlugin {

    private static final String ACTION_GLOBAL_ERROR = "globalError";

    @Override
    public boolean handleExecute(@NonNull String action,
                                 @NonNull CordovaArgs args,
                                 @NonNull CallbackContext callbackContext) {
        try {
            getActivity();
            if (!ACTION_GLOBAL_ERROR.equals(action)) {
                // False marks the action as not handled by this plugin.
                return false;
            }
            // getString throws when no argument is present; the catch below then reports the
            // exception through the callback.
            String urlParams = args.getString(0);
            // An empty string is treated the same as an unknown action.
            if (TextUtils.isEmpty(urlParams)) {
                return false;
            }
            return true;
        } catch (Exception e) {
            callbackContext.error("error, exception occurred:" + e);
            return false;
        }
    }

    @Override
    public void initialize(H5Host h5Host) {
        super.initialize(h5Host);
        // Registered here and unregistered in onDestroy, so the bus never keeps a destroyed
        // plugin.
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
