/*
 * Opens new pages or mini programs at the web page's request and reports the outcome. goPage and
 * goAUInsurePage build navigations through H5Router on the UI thread, while onXCXJump launches a
 * mini program through either the uniapp deep link or the WeChat helper. The launch outcome comes
 * back later as RxBus events, which this instance receives between onCreate and onDestroy.
 * mCallbackContext holds the callback to answer until one of the two subscriber methods uses it.
 */
package com.melrefen.airlines.h5.plugin;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.melrefen.airlines.common.DeepLinkUtil;
import com.melrefen.airlines.h5.H5Router;
import com.melrefen.airlines.h5.MelrefenWebViewManager;
import com.melrefen.airlines.h5.bridge.H5Host;
import com.melrefen.airlines.h5.plugin.base.BasePlugin;
import com.melrefen.airlines.h5.plugin.base.H5Response;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.wxapi.WXXcxUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 打开新页面或小程序
 */
public class OpenOutsidePagePlugin extends BasePlugin {

    private static final String OPEN_OUTSIDE_PAGE = "goPage";
    private static final String GO_AU_INSURE_PAGE = "goAUInsurePage";
    private static final String ON_XCS_JUMP = "onXCXJump";
    public static final String EVENT_XCX_CALL_BACK = "OpenOutsidePagePlugin.EVENT_XCX_CALL_BACK";
    public static final String EVENT_XCX_FAILED_CALL_BACK = "OpenOutsidePagePlugin.EVENT_XCX_FAILED_CALL_BACK";

    /**
     * Callback answered by the next mini-program result event. Each handleAsyncCall overwrites it,
     * so only the latest request gets the result, and a subscriber clears it after replying once.
     */
    private CallbackContext mCallbackContext;

    @Override
    public void handleAsyncCall(@NonNull String actions, @NonNull JSONArray jsonStringParams, @NonNull CallbackContext callbackContext) throws Exception {
        // Stored before dispatch for every action, not only onXCXJump.
        mCallbackContext = callbackContext;
        try {
            if (OPEN_OUTSIDE_PAGE.equals(actions)) {
                final Activity activity = getActivity();
                // Only a FragmentActivity host is handled; otherwise no reply is sent.
                if (activity instanceof FragmentActivity) {
                    String param = jsonStringParams.getString(0);
                    JSONObject jsonObject = new JSONObject(param);
                    String url = jsonObject.optString("url");
                    String title = jsonObject.optString("title");
                    // optBoolean gives false for a missing key, so both flags are off by default.
                    boolean isOnly = jsonObject.optBoolean("isOnly");
                    boolean isHideTitleBar = jsonObject.optBoolean("isHideTitleBar");
                    runOnUiThread(() -> {
                        if (isOnly) {
                            // With isOnly set, the web view activities held by
                            // MelrefenWebViewManager are finished first, then the navigation is
                            // started.
                            MelrefenWebViewManager.finishActivities();
                        }
                        H5Router.createNav(activity, url)
                                .setTitle(title)
                                .withBoolean("KEY_NO_TITLE", isHideTitleBar)
                                .start();
                    });
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("text", "");
                    // Success is sent right after the work is posted, before the navigation has
                    // run.
                    callbackContext.success(CordovaResponseUtil.createSucceedResponse(map));
                }
            } else if (GO_AU_INSURE_PAGE.equals(actions)) {
                String param = jsonStringParams.getString(0);
                JSONObject jsonObject = new JSONObject(param);
                String url = jsonObject.optString("url");
                runOnUiThread(() -> {
                    H5Router.createNav(getActivity(), url)
                            .setTitleRes(R.string.ticket_book__pay_orders__insurance_title)
                            .setResultCallback(bundle -> {
                                boolean result = bundle.getBoolean("h5_result_data");
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("success", result);
                                String resp = CordovaResponseUtil.createSucceedResponse(map);
                                if (callbackContext != null) {
                                    callbackContext.success(resp);
                                }
                            });
                });
            } else if(ON_XCS_JUMP.equals(actions)){
                // The launch result is not reported here; the reply comes later from an RxBus
                // result event through mCallbackContext.
                openXCX(jsonStringParams);
            }
        } catch (Exception e) {
            String errorMsg = "set title text fail" + e.getMessage();
            callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse(errorMsg));
        }
    }


    @Override
    public void onCreate(H5Host host) {
        super.onCreate(host);
        RxBus.get().register(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    private boolean openXCX(JSONArray jsonStringParams) throws Exception {
        String param = jsonStringParams.getString(0);
        JSONObject jsonObject = new JSONObject(param);
        String url = jsonObject.optString("url");
        String originalID = jsonObject.optString("xcxID");
        // xcxType defaults to wechat; only uniapp takes the deep-link path, and any other value
        // goes to the WeChat launcher. A missing url or xcxID becomes an empty string.
        String type = jsonObject.optString("xcxType", "wechat");
        if ("uniapp".equals(type)) {
            return DeepLinkUtil.openMiniProgram(getActivity(), url, originalID, null);
        } else {
            return WXXcxUtil.launchMiniProgram(getActivity(), url, originalID);
        }
    }

    /**
     * Synchronous variant that returns an error string when the launch reports false, and in that
     * case the callback is not stored; otherwise the callback waits for the RxBus result.
     */
    @Override
    public @NotNull String onHandleCallWithCallBack(@NotNull String actions, @NotNull JSONArray jsonStringParams, @NotNull CallbackContext callbackContext) throws Exception {
        if (ON_XCS_JUMP.equals(actions)) {
            if (!openXCX(jsonStringParams)) {
                return H5Response.error(getActivity().getString(R.string.error_message_xcx_not_install));
            }
            mCallbackContext = callbackContext;
            return H5Response.success("");
        } else {
            // Every other action name yields a not-found error.
            return H5Response.error(actions + " not found error");
        }
    }

    /**
     * Failure result: answers once with success false and the extra data (an empty extMsg when it
     * is null), then drops the callback so later events are ignored.
     */
    @Subscribe(tags = {@Tag(EVENT_XCX_FAILED_CALL_BACK)})
    public void onXcxFailedReturn(String extraData) {
        if (mCallbackContext != null) {
            try {
                Map<String, Object> map = new HashMap<>();
                map.put("success", false);
                map.put("extMsg", extraData == null ? "" : extraData);
                String resp = H5Response.success(map);
                mCallbackContext.success(resp);
                mCallbackContext = null;
            } catch (Exception e) {
                // 回调失败时忽略
            }
        }
    }

    /**
     * Same as the failure handler, but with success true.
     */
    @Subscribe(tags = {@Tag(EVENT_XCX_CALL_BACK)})
    public void onXcxReturn(String extraData) {
        if (mCallbackContext != null) {
            try {
                Map<String, Object> map = new HashMap<>();
                map.put("success", true);
                map.put("extMsg", extraData == null ? "" : extraData);
                String resp = H5Response.success(map);
                mCallbackContext.success(resp);
                mCallbackContext = null;
            } catch (Exception e) {
                // 回调失败时忽略
            }
        }
    }
}
