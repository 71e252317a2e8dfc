/*
 * Receives page events from H5 and turns them into native effects. Back-press and GDPR notices go
 * to the H5Host as result Bundles on the UI thread, and the personalized-recommendation switch is
 * saved for the current user. handleExecute checks the action names in turn, returns true for the
 * four it knows and false for any other, and reports exceptions through the callback. Result
 * Bundles carry h5_result_code and h5_result_event, plus either h5_result_json or h5_result_data.
 */
package com.melrefen.airlines.h5.plugin;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.h5.plugin.base.BaseCordovaPlugin;
import com.melrefen.airlines.h5.plugin.model.H5PageBackInfo;
import com.melrefen.airlines.h5.plugin.model.RecommendSwitchInfo;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.jetbrains.annotations.NotNull;

/**
 * 跟H5进行事件回调处理
 */
public class H5EventPlugin extends BaseCordovaPlugin {

    public static final String EVENT_TAG = "H5EventPlugin.Tag";

    private static final String ACTION_ON_ROOT_PAGE_BACK_PRESSED = "onRootPageBackPressed";

    private static final String ACTION_ON_PAGE_LOAD_FINISH = "onPageLoadFinish";

    private static final String ACTION_ON_ACCURATE_PROMOTION = "onAccuratePromotion";

    private static final String ACTION_ON_GDPR = "onGDPRNotice";

    private Context context;

    @Override
    public boolean handleExecute(@NonNull String action,
                                 @NonNull CordovaArgs args,
                                 @NonNull CallbackContext callbackContext
    ) {
        try {
            context = getContext();
            if (ACTION_ON_ROOT_PAGE_BACK_PRESSED.equals(action)) {
                // extractH5Result can return null, in which case onH5BackPressed receives null.
                final Bundle h5Result = this.extractH5Result(action, args);
                runOnUiThread(() -> getH5Host().onH5BackPressed(h5Result));
                return true;
            }

            // Acknowledged with true; no further action is taken.
            if (ACTION_ON_PAGE_LOAD_FINISH.equals(action)) {

                return true;
            }

            if (ACTION_ON_GDPR.equals(action)) {
                Bundle bundle = new Bundle();
                bundle.putInt("h5_result_code", Activity.RESULT_OK);
                bundle.putString("h5_result_event", action);
                // optJSONObject(0) is null when the first argument is not a JSON object, and the
                // resulting NullPointerException is reported through the catch. The title goes
                // under h5_result_data, not h5_result_json.
                bundle.putString("h5_result_data", args.optJSONObject(0).optString("title"));
                runOnUiThread(() -> getH5Host().onH5BackPressed(bundle));
                return true;
            }

            if (ACTION_ON_ACCURATE_PROMOTION.equals(action)) {
                // If parsing yields null, reading isOpen throws and the catch reports the error.
                RecommendSwitchInfo bean = GsonWrap.fromJson(args.optString(0), RecommendSwitchInfo.class);
                //保存当前用户是否开启个性化推荐，1：开启，-1：关闭
                AppInjector.getUserManager().saveOpenRecommend(bean.isOpen ? "1" : "-1");
                return true;
            }

            return false;
        } catch (Exception e) {
            callbackContext.error("error, exception occurred:" + e);
            return false;
        }
    }


    /**
     * Returns null when the data is empty, when parsing gives null, or when hasBackResult is
     * false. Otherwise the Bundle carries the raw JSON string, not the parsed object, so the
     * receiver must parse it again.
     */
    private Bundle extractH5Result(
            @NotNull final String event,
            @NotNull final CordovaArgs args
    ) {
        String data = args.optString(0);

        H5PageBackInfo pageBackInfo = null;
        if (!TextUtils.isEmpty(data)) {
            pageBackInfo = GsonWrap.fromJson(data, H5PageBackInfo.class);
        }

        if (pageBackInfo == null) {
            return null;
        }

        if (!pageBackInfo.hasBackResult()) {
            return null;
        }

        final Bundle bundle = new Bundle();
        bundle.putInt("h5_result_code", Activity.RESULT_OK);
        bundle.putString("h5_result_event", event);
        bundle.putString("h5_result_json", data);

        return bundle;
    }

    public static class GDPRNotice {

    }


}
