/*
 * Cordova plugin with one action, openDefaultBrowser, which reads a url field from the JSON string
 * in the first argument and opens it through IntentUtils on the UI thread. An empty or absent url,
 * an unknown action or any exception returns false. The url and exception cases also send an error
 * to the callback.
 */
package com.melrefen.airlines.h5.plugin;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.melrefen.airlines.h5.plugin.base.BaseCordovaPlugin;
import com.zalnolia.hnairlib.utils.IntentUtils;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONObject;

public class BrowserPlugin extends BaseCordovaPlugin {

    private static final String ACTION_OPEND_EFAULT_BROWSER = "openDefaultBrowser";

    @Override
    public boolean handleExecute(@NonNull String action, @NonNull CordovaArgs args, @NonNull CallbackContext callbackContext) {
        try {
            final Activity activity = getActivity();
            if (ACTION_OPEND_EFAULT_BROWSER.equals(action)) {
                String argStr = args.getString(0);
                JSONObject object = new JSONObject(argStr);
                // optString gives an empty string rather than null when the key is absent, so the
                // empty check covers both cases.
                String url = object.optString("url");
                if (url.isEmpty()) {
                    callbackContext.error("url is null or empty");
                    return false;
                }
                runOnUiThread(() -> IntentUtils.openUrlInBrowser(activity, url));
                return true;
            }

            return false;

        } catch (Exception e) {
            callbackContext.error("error, exception occurred:" + e);
            return false;
        }
    }
}
