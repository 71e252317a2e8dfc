/*
 * Applies title-bar changes that the web page requests through updateTitleLayout. The first
 * argument is parsed as JSON. When titleText and rightIconVisible are present, each is turned into
 * toolbar work posted to the UI thread. A success reply with empty text is sent straight away,
 * before that work runs.
 */
package com.melrefen.airlines.h5.plugin;

import androidx.annotation.NonNull;

import com.melrefen.airlines.h5.plugin.base.BasePlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.melrefen.airlines.toolbar.ToolbarItem;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 修改Title文案插件
 */
public class NativeTitleOutsidePageBarPlugin extends BasePlugin {

    private static final String ACTION_UPDATE_TITLE_LAYOUT = "updateTitleLayout";

    @Override
    public void handleAsyncCall(@NonNull String actions, @NonNull JSONArray jsonStringParams, @NonNull CallbackContext callbackContext) throws Exception {
        try {
            if (ACTION_UPDATE_TITLE_LAYOUT.equals(actions)) {
                String param = jsonStringParams.getString(0);
                JSONObject jsonObject = new JSONObject(param);
                // Both keys are optional; a payload with neither still gets a success reply.
                if (jsonObject.has("titleText")) {
                    String titleText = jsonObject.getString("titleText");
                    handleTitleText(titleText);
                }
                if (jsonObject.has("rightIconVisible")) {
                    String visible = jsonObject.getString("rightIconVisible");
                    handleMenuBtn(visible);
                }
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("text", "");
                callbackContext.success(CordovaResponseUtil.createSucceedResponse(map));
                return;
            }
        } catch (Exception e) {
            // Parse or argument errors reply with the exception message appended to the failure
            // text.
            String errorMsg = "set title text fail" + e.getMessage();
            callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse(errorMsg));
            return;
        }
        // Reached only for action names other than updateTitleLayout.
        callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("set title text fail"));
    }

    public void handleMenuBtn(String stateStr) {
        runOnUiThread(() -> {
            // Only the exact text "true" enables toolbar item 0; any other value, such as "false"
            // or "1", disables it.
            boolean state = "true".equals(stateStr);
            getH5Host().getMelrefenToolbar().setItemEnabled(0, state);
        });
    }

    public void handleTitleText(String title) {
        // Builds a ToolbarItem from the title and asks the host's toolbar to remove it.
        runOnUiThread(() -> getH5Host().getMelrefenToolbar().removeItem(new ToolbarItem(title)));
    }
}
