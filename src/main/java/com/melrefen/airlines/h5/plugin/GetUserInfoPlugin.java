/*
 * Answers the synchronous "getToken" call with the current user's token, wrapped in a success
 * response built from a map with the single key "token". Any other action returns null, and any
 * exception is turned into an error response string instead of being thrown.
 */
package com.melrefen.airlines.h5.plugin;

import androidx.annotation.NonNull;

import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.h5.plugin.base.BasePlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * token plugin
 */
public class GetUserInfoPlugin extends BasePlugin {
    private static final String ACTION_GET_TOKEN = "getToken";

    @Override
    public String handleSyncCall(@NonNull String action, @NonNull JSONArray args) throws Exception {
        try {
            if (ACTION_GET_TOKEN.equals(action)) {
                String token = AppInjector.getUserManager().getToken();
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("token", token);
                String successResponse = CordovaResponseUtil.createSucceedResponse(hashMap);

                return successResponse;
            } else {
                // Null tells the caller of handleSyncCall that this plugin does not handle the
                // action.
                return null;
            }
        } catch (Exception e) {
            return CordovaResponseUtil.createErrorResponse("error, exception occurred:" + e);
        }
    }
}
