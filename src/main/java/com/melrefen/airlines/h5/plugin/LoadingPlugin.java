/*
 * Shows or hides the host activity's loading indicator for the H5 page, posting the UI work with
 * runOnUiThread. Both actions act only when the activity is a BaseAppActivity, but return true
 * either way, so the page never gets an error for an activity of another type. Unknown actions
 * return false, and exceptions are reported through the callback.
 */
package com.melrefen.airlines.h5.plugin;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melrefen.airlines.common.BaseAppActivity;
import com.melrefen.airlines.h5.plugin.base.BaseCordovaPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONObject;

import wendu.dsbridge.R;

/**
 * loading唯一Plugin
 */
public class LoadingPlugin extends BaseCordovaPlugin {
    private static final String ACTION_SHOW_LOADING = "showLoading";
    private static final String ACTION_HIDE_LOADING = "hideLoading";

    @Override
    public boolean handleExecute(@NonNull String action,
                                 @NonNull CordovaArgs args,
                                 @NonNull CallbackContext callbackContext) {
        try {
            Activity activity = getActivity();
            if (ACTION_SHOW_LOADING.equals(action)) {
                if (activity instanceof BaseAppActivity) {
                    // The argument is a JSON string such as {"text":"Loading","closeable":true}; a
                    // missing text uses the default string resource, and a missing closeable stays
                    // false.
                    String urlParams = args.getString(0);
                    JSONObject jsonObject = new JSONObject(urlParams);
                    String text = jsonObject.optString("text");
                    boolean closeable = false;

                    if (jsonObject.has("closeable")) {
                        // getBoolean throws for a value that is neither a boolean nor
                        // "true"/"false"; the catch then reports the error.
                        closeable = jsonObject.getBoolean("closeable");
                    }

                    String content = text;
                    if (TextUtils.isEmpty(text)) {
                        content = activity.getString(R.string.melrefen_common__default_loading_note);
                    }
                    // Copied into final locals so the lambda can capture them.
                    final boolean canBack = closeable;
                    final String note = content;
                    runOnUiThread(() -> ((BaseAppActivity) activity)
                            .getLoadingManager()
                            .show(canBack, note));
                }
                return true;
            } else if (ACTION_HIDE_LOADING.equals(action)) {
                if (activity instanceof BaseAppActivity) {
                    // Hiding takes no arguments.
                    runOnUiThread(() -> ((BaseAppActivity) activity).getLoadingManager().hide());
                }
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            callbackContext.error("error, exception occurred:" + e);
            return false;
        }
    }
}
