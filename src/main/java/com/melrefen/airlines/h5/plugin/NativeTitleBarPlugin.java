/*
 * Declares a Cordova plugin that handles nothing: its handleExecute returns false for every action
 * and argument set and never uses the callback context.
 */
package com.melrefen.airlines.h5.plugin;

import androidx.annotation.NonNull;

import com.melrefen.airlines.h5.plugin.base.BaseCordovaPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;

public class NativeTitleBarPlugin extends BaseCordovaPlugin {


    /**
     * @param actions         string，动作指令
     * @param jsonStringParam String，传递json
     * @param callbackContext
     * @return true:当前的插件可以处理callbackContext.success()或者callbackContext.error()
     * false:当前的插件无法处理不返回任何参数。
     */
    @Override public boolean handleExecute(@NonNull String actions, @NonNull CordovaArgs jsonStringParam, @NonNull CallbackContext callbackContext) {
        return false;
    }
}
