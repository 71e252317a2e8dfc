/*
 * Lets the web page change its host's native toolbar through updateTitleLayout. An optional
 * titleText replaces the title item, and an optional rightIconVisible string toggles toolbar item
 * 0. Both changes are posted to the UI thread, and the callback succeeds right after posting,
 * before they run.
 */
package com.zalnolia.melrefen.cordova.plugin;

import com.melrefen.airlines.toolbar.ToolbarShareItemFactory;
import com.zalnolia.melrefen.cordova.plugin.base.BasePlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;

public class NativeTitleOutsidePageBarPlugin extends BasePlugin {

    private static final String ACTION_UPDATE_TITLE_LAYOUT = "updateTitleLayout";

    /**
     * Any action other than updateTitleLayout falls through to the final error. An exception while
     * parsing the first argument is reported together with its message.
     */
    @Override
    protected void handleAsyncCall(String action, JSONArray cordovaArgs, CallbackContext callbackContext) throws Exception {
        try {
            if (ACTION_UPDATE_TITLE_LAYOUT.equals(action)) {
                String arg = cordovaArgs.getString(0);
                JSONObject jsonObject = new JSONObject(arg);
                if (jsonObject.has("titleText")) {
                    String text = jsonObject.getString("titleText");
                    handleTitleText(text);
                }
                if (jsonObject.has("rightIconVisible")) {
                    String btnUrl = jsonObject.getString("rightIconVisible");
                    handleMenuBtn(btnUrl);
                }
                Map<String, Object> data = new HashMap<>();
                data.put("text", "");
                callbackContext.success(CordovaResponseUtil.createSucceedResponse(data));
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("set title text fail" + e.getMessage()));
            return;
        }
        callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("set title text fail"));
    }

    public void handleTitleText(String text) {
        runOnUiThread(() -> getH5Host().getToolbar().setTitleItem(new ToolbarShareItemFactory(text, (char) 0)));
    }

    public void handleMenuBtn(String btnUrl) {
        runOnUiThread(() -> {
            // Only the exact string "true" shows the item; any other value, including "TRUE",
            // hides it.
            boolean isNeedShow = "true".equals(btnUrl);
            getH5Host().getToolbar().setItemVisible(0, isNeedShow);
        });
    }
}
