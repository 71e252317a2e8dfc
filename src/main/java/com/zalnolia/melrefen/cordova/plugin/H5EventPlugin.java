/*
 * Turns four page actions into native effects. Back-press and GDPR results are handed to the H5
 * host as Bundles on the UI thread, and page-load completion is broadcast on RxBus under
 * EVENT_TAG. Order dismissal is broadcast to a separate tag. Each handled action returns true
 * without calling the callback, unknown actions return false, and any exception is reported to the
 * page as an error before returning false.
 */
package com.zalnolia.melrefen.cordova.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.hwangjr.rxbus.RxBus;
import com.zalnolia.melrefen.business.home.order.event.OrderEvents;
import com.zalnolia.melrefen.cordova.plugin.base.BaseCordovaPlugin;
import com.zalnolia.melrefen.cordova.plugin.model.H5PageBackInfo;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaWebView;

/**
 * H5事件插件
 *
 */
public class H5EventPlugin extends BaseCordovaPlugin {

    public static final String EVENT_TAG = "H5EventPlugin.Tag";

    private static final String ACTION_ON_ROOT_PAGE_BACK_PRESSED = "onRootPageBackPressed";//首页按返回键

    private static final String ACTION_ON_PAGE_LOAD_FINISH = "onPageLoadFinish";//H5页面加载完成

    private static final String ACTION_ON_DISMISS_ORDER = "onDismissOrder";//关闭订单

    private static final String ACTION_ON_GDPR = "onGDPRNotice";

    @Override
    protected boolean handleExecute(String action, CordovaArgs args, CallbackContext callbackContext) {
        try {
            if (ACTION_ON_ROOT_PAGE_BACK_PRESSED.equals(action)) {
                // May be null when the page sends no back info or the info carries no back result;
                // the host then receives null.
                Bundle h5Result = extractH5Result(action, args);
                // Cordova calls execute off the UI thread, so the host callback is posted to it.
                runOnUiThread(() -> getH5Host().onH5Result(h5Result));
                return true;
            } else if (ACTION_ON_PAGE_LOAD_FINISH.equals(action)) {
                // Tells the web view component which page finished loading (the page's url, or
                // the host's current one when the page sends none).
                PageLoadEventInfo info = new PageLoadEventInfo();
                String url = args.optString(0);
                info.url = TextUtils.isEmpty(url) ? getH5Host().getCurrentUrl() : url;
                // Null when the host is not itself a CordovaWebView, so subscribers must allow for
                // a missing webView.
                info.webView = getH5Host() instanceof CordovaWebView ? (CordovaWebView) getH5Host() : null;
                RxBus.get().post(EVENT_TAG, info);
                return true;

            } else if (ACTION_ON_DISMISS_ORDER.equals(action)) {
                //关闭订单
                OrderEvents.DismissOrderEvent dismissOrderEvent = new OrderEvents.DismissOrderEvent();
                dismissOrderEvent.markDismissed();
                // Posted under a literal tag rather than a constant, so a subscriber must use
                // exactly this string to receive it.
                RxBus.get().post(
                        "QueryTBPayPresenter.EVENT_TAG",
                        dismissOrderEvent
                );
                return true;
            } else if (ACTION_ON_GDPR.equals(action)) {
                Bundle h5Result = new Bundle();
                // Uses the same Bundle keys as extractH5Result, but puts a boolean true under
                // h5_result_data instead of the page's JSON.
                h5Result.putInt("h5_result_code", Activity.RESULT_OK);
                h5Result.putString("h5_result_event", action);
                h5Result.putBoolean("h5_result_data", true);
                runOnUiThread(() -> getH5Host().onH5Result(h5Result));
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            String returnStr = "error, exception occurred:" + e;
            callbackContext.error(returnStr);
        }

        return false;
    }

    private Bundle extractH5Result(String action, CordovaArgs args) {
        String h5BackInfoStr = args.optString(0);
        H5PageBackInfo h5BackInfo = null;
        if (!TextUtils.isEmpty(h5BackInfoStr)) {
            h5BackInfo = GsonWrap.fromJson(h5BackInfoStr, H5PageBackInfo.class);
        }
        // A Bundle is returned only when the parsed info reports a back result. The original JSON
        // string, not a re-serialised object, goes under h5_result_json.
        if ((h5BackInfo != null && h5BackInfo.hasBackResult())) {
            Bundle h5Result = new Bundle();
            h5Result.putInt("h5_result_code", Activity.RESULT_OK);
            h5Result.putString("h5_result_event", action);
            h5Result.putString("h5_result_json", h5BackInfoStr);
            return h5Result;
        }
        return null;
    }

    public static class GDPRNotice {
    }

    /** A page of the H5 container finished loading: its url and the web view it is in. */
    public static class PageLoadEventInfo {
        public String url;
        public CordovaWebView webView;
    }
}
