/*
 * Handles two calls that open another H5 page: goPage opens a given url with a title and replies
 * at once, while goAUInsurePage opens an insurance page and replies only when that page returns a
 * result. Both read a JSON string from the first argument, and an exception thrown while
 * dispatching becomes a runtime error response.
 */
package com.zalnolia.melrefen.cordova.plugin;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.melrefen.airlines.h5.H5Navigator;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.cordova.plugin.base.BasePlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;

public class OpenOutsidePagePlugin extends BasePlugin {
    private static final String OPEN_OUTSIDE_PAGE = "goPage";

    private static final String GO_AU_INSURE_PAGE = "goAUInsurePage";

  @Override
  protected void handleAsyncCall(String method,
                                 JSONArray args,
                                 final CallbackContext mWeChatCallbackContext) throws Exception {
    try {
      // This branch runs only when the host activity is a FragmentActivity; otherwise no callback
      // is sent. Unknown method names also get no reply.
      if (OPEN_OUTSIDE_PAGE.equals(method)) {
        if (getActivity() instanceof FragmentActivity) {
          String data = args.getString(0);
          JSONObject jsonObject = new JSONObject(data);
          // Missing keys keep these defaults, so a payload without url opens an empty url with an
          // empty title.
          String url = "";
          String title = "";
          boolean isOnly = false;
          if (jsonObject.has("url")) {
            url = jsonObject.getString("url");
          }
          if (jsonObject.has("title")) {
            title = jsonObject.getString("title");
          }
          if (jsonObject.has("isOnly")) {
            isOnly = jsonObject.getBoolean("isOnly");
          }
          // With isOnly true, the current H5 host's page is finished before the new page is
          // opened.
          if (isOnly) {
            getH5Host().finishPage((Bundle) null);
          }
          H5Navigator.open(getActivity(), url).setTitle(title).start();

            // Success is sent right after the page is started, not when it closes, with a map
            // holding an empty text value.
            Map<String, Object> resultMap = new HashMap<>();
            resultMap.put("text", "");
            String response = CordovaResponseUtil.createSucceedResponse(resultMap);
            mWeChatCallbackContext.success(response);


        }
      } else if (GO_AU_INSURE_PAGE.equals(method)) {
        String data = args.getString(0);
        JSONObject jsonObject = new JSONObject(data);
        // optString yields an empty string instead of throwing when url is missing.
        String url = jsonObject.optString("url");
        runOnUiThread(() -> H5Navigator.open(getActivity(), url)
              .setTitle(R.string.ticket_book__pay_orders__insurance_title)
              .setResultListener(
                  100,
                  result -> {
                    // The returned result must hold the boolean h5_result_data; under request code
                    // 100 it is forwarded as the success field of the reply.
                    boolean isPlankBack = result.getBoolean("h5_result_data");
                    Map<String, Object> resultMap = new HashMap<>();
                    resultMap.put("success", isPlankBack);
                    String response = CordovaResponseUtil.createSucceedResponse(resultMap);

                    if (mWeChatCallbackContext != null) {
                      mWeChatCallbackContext.success(response);
                    }
                  }));
      }

    } catch (Exception e) {
        e.printStackTrace();
         mWeChatCallbackContext.error(CordovaResponseUtil.
            createRuntimeErrorResponse("set title text fail" + e.getMessage()));
     }
  }
}
