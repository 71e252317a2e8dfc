/*
 * Answers a synchronous page request for the signed-in user's token, returning it as a success
 * response built from a one-entry map keyed "token".
 */
package com.zalnolia.melrefen.cordova.plugin;

import com.melrefen.airlines.di.AppComponent;
import com.zalnolia.melrefen.cordova.plugin.base.BasePlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class GetUserInfoPlugin extends BasePlugin {

    private static final String ACTION_GET_TOKEN = "getToken";

    @Override
    protected String handleSyncCall(String action, JSONArray args) {
        // Stays null for any action other than getToken, so such calls get a null return value.
        String returnStr = null;
        try {
            if (ACTION_GET_TOKEN.equals(action)) {
                String token = AppComponent.getUserManager().getToken();
                Map<String, String> tokenMap = new HashMap<>();
                tokenMap.put("token", token);
                returnStr = CordovaResponseUtil.createSucceedResponse(tokenMap);

            }
        } catch (Exception e) {
            // Any exception, such as one from the user manager, is turned into an error response
            // string instead of propagating.
            returnStr = CordovaResponseUtil.createErrorResponse("error, exception occurred:" + e);
        }

        return returnStr;
    }
}
