/*
 * Cordova plugin whose openDefaultBrowser action turns the "url" field of a JSON first argument
 * into an ACTION_VIEW intent, so the app that handles that link opens it.
 */
package com.zalnolia.melrefen.cordova.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zalnolia.melrefen.cordova.plugin.base.BaseCordovaPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONObject;

/**
 * 打开外部浏览器插件：openDefaultBrowser
 *
 */
public class BrowserPlugin extends BaseCordovaPlugin {
    /**
     * 打开外部浏览器
     */
    private static final String ACTION_OPEN_DEFAULT_BROWSER = "openDefaultBrowser";

    @Override
    protected boolean handleExecute(String action, CordovaArgs args, CallbackContext callbackContext) {
        // True is returned only after the intent is started; other actions return false without
        // touching the callback.
        boolean result = false;
        try {
            Activity activity = getActivity();
            if (ACTION_OPEN_DEFAULT_BROWSER.equals(action)) {
                JSONObject json = new JSONObject(args.getString(0));
                String link = json.getString("url");
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri linkUrl = Uri.parse(link);
                intent.setData(linkUrl);
                activity.startActivity(intent);
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error("error, exception occurred:" + e);
        }
        return result;
    }
}
