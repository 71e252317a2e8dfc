/*
 * Shows or hides the host activity's loading indicator on page request, acting only when the
 * activity is a BaseActivity. Both actions still return true when it is not.
 */
package com.zalnolia.melrefen.cordova.plugin;

import android.app.Activity;
import android.text.TextUtils;

import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.base.BaseActivity;
import com.zalnolia.melrefen.cordova.plugin.base.BaseCordovaPlugin;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONObject;

public class LoadingPlugin extends BaseCordovaPlugin {

    private static final String ACTION_SHOW_LOADING = "showLoading";
    private static final String ACTION_HIDE_LOADING = "hideLoading";

    @Override
    protected boolean handleExecute(String action, CordovaArgs args, CallbackContext callbackContext) {
        try {
            Activity activity = getActivity();
            if (ACTION_SHOW_LOADING.equals(action)) {
                if (activity instanceof BaseActivity) {
                    // The first argument is read only inside this branch, so a non-BaseActivity
                    // host never fails on a missing argument.
                    String jsonStr = args.getString(0);
                    JSONObject jsonInfo = new JSONObject(jsonStr);
                    String text = jsonInfo.optString("text");
                    boolean closeable = false;
                    if (jsonInfo.has("closeable")) {
                        // org.json accepts a boolean or the strings "true"/"false" here. Anything
                        // else throws, and the page gets the error callback.
                        closeable = jsonInfo.getBoolean("closeable");
                    }

                    if (TextUtils.isEmpty(text)) {
                        // An empty or missing text falls back to the default loading note from
                        // resources.
                        text = activity.getString(R.string.melrefen_common__default_loading_note);
                    }

                    ((BaseActivity) activity).getLoadingManager().show(closeable, text);
                }
                return true;
            } else if (ACTION_HIDE_LOADING.equals(action)) {
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).getLoadingManager().hide();
                }
                return true;
            }

        } catch (Exception e) {
            // Neither action calls the success callback, so only failures are reported to the
            // page.
            e.printStackTrace();
            String returnStr = "error, exception occurred:" + e;
            callbackContext.error(returnStr);
        }

        return false;
    }

}
