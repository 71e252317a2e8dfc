/*
 * Exposes native document OCR to H5 pages: one action reports the supported document types, the
 * other validates the requested types and opens the scanner. Parsing, validation, launching and
 * response building are handed to ScanPluginDelegate together with the CMS manager from
 * AppInjector. A scan call stores its callback, and the scanner's result returns as an RxBus event
 * tagged scan, which answers that callback once and clears it. Parameter and context failures are
 * sent on the success channel with an invalid-parameter body, so the page reads the outcome from
 * the payload.
 */
package com.melrefen.airlines.h5.plugin;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.h5.bridge.H5Host;
import com.melrefen.airlines.h5.plugin.base.BaseCordovaPlugin;
import com.melrefen.airlines.h5.plugin.base.H5Response;
import com.melrefen.airlines.h5.plugin.scan.ScanParamResult;
import com.melrefen.airlines.h5.plugin.scan.ScanPluginDelegate;
import com.melrefen.airlines.ui.scan.OcrRxBusResult;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONObject;

/**
 * OCR 扫描插件
 * <p>
 * 供 H5 页面调用原生 OCR 扫描能力、获取当前支持的证件类型。
 */
public class ScanPlugin extends BaseCordovaPlugin {

    public static final String ACTION_SCAN = "scan";
    public static final String ACTION_GET_SUPPORT_TYPES = "getSupportTypes";

    /** 保存扫码回调的 CallbackContext，供 RxBus 回调使用 */
    private CallbackContext mCallbackContext;

    @Override
    public boolean handleExecute(@NonNull String actionName, @NonNull CordovaArgs args,
                                 @NonNull CallbackContext callbackContext) throws Exception {
        // Answered at once, with no stored state.
        if (ACTION_GET_SUPPORT_TYPES.equals(actionName)) {
            callbackContext.success(handleGetSupportTypes());
            return true;
        }

        if (ACTION_SCAN.equals(actionName)) {
            mCallbackContext = callbackContext; // 保存回调，供 RxBus 使用
            handleScan(args, callbackContext);
            return true;
        }

        callbackContext.error(H5Response.runtimeError(
                "execute the method [" + actionName + "] failed"));
        return false;
    }

    @Override
    public void initialize(H5Host h5Host) {
        super.initialize(h5Host);
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            RxBus.get().unregister(this);
        } catch (Exception e) {
            // RxBus 可能已提前解注册，忽略异常
        }
        // Dropping the callback makes any event arriving after teardown stop at the null check in
        // onScanResult.
        mCallbackContext = null;
    }

    // ==================== getSupportTypes ====================

    private String handleGetSupportTypes() {
        String supportTypes = ScanPluginDelegate.getSupportTypes(AppInjector.getCmsManager());
        GetSupportTypes result = new GetSupportTypes(supportTypes);
        return H5Response.success(result);
    }

    // ==================== scan ====================

    private void handleScan(CordovaArgs args, CallbackContext callbackContext) {
        // 提取参数
        String docTypesStr = null;
        @Nullable String defaultDocType = null;
        @Nullable String scene = null;

        try {
            // args.get(0) 为 JSON 字符串
            Object paramObj = args.get(0);
            if (paramObj instanceof String && !TextUtils.isEmpty((String) paramObj)) {
                JSONObject paramJson = new JSONObject((String) paramObj);
                docTypesStr = paramJson.optString("docTypes", null);
                defaultDocType = paramJson.optString("defaultDocType", null);
                scene = paramJson.optString("scene", null);
            }
        } catch (Exception ignored) {
        }

        // 提取页面路由
        String currentPageRoute = extractPageRoute(getH5Host().getCurrentUrl());

        // 校验参数
        ScanParamResult result = ScanPluginDelegate.parseAndValidateParams(
                docTypesStr, defaultDocType, AppInjector.getCmsManager());

        // Invalid parameters go back through success, not error, with the delegate's message in
        // the body.
        if (result instanceof ScanParamResult.Invalid) {
            callbackContext.success(ScanPluginDelegate.buildInvalidParamResponse(
                    ((ScanParamResult.Invalid) result).getErrorMessage()));
            return;
        }

        // Any result that is not Invalid is taken to be Valid.
        ScanParamResult.Valid validResult = (ScanParamResult.Valid) result;
        Activity activity = getActivity();
        // Without an activity the scanner cannot start, so the call ends with an invalid-parameter
        // body.
        if (activity == null) {
            callbackContext.success(ScanPluginDelegate.buildInvalidParamResponse("无法获取 Activity 上下文"));
            return;
        }

        // 启动扫描页面
        ScanPluginDelegate.startScanActivity(activity,
                validResult.getSdkDocTypes(), validResult.getDefaultSdkDocType(),
                scene, currentPageRoute);
    }

    // ==================== RxBus 回调 ====================

    @Subscribe(tags = {@Tag("scan")})
    public void onScanResult(OcrRxBusResult rxResult) {
        // Events with no pending scan call, including a second event for an already answered call,
        // are dropped.
        if (mCallbackContext == null) return;

        String response;
        // Only result code 1000 with non-null data counts as success; a null event, any other code
        // or missing data is reported as cancelled.
        if (rxResult == null) {
            // RxBus 投递了 null，按取消处理
            response = ScanPluginDelegate.buildCancelledResponse();
        } else if (rxResult.getResultCode() != 1000) {
            // 非成功结果码，按取消处理
            response = ScanPluginDelegate.buildCancelledResponse();
        } else if (rxResult.getResultData() != null) {
            // 扫码成功
            response = ScanPluginDelegate.buildSuccessResponse(rxResult.getResultData());
        } else {
            // 结果码为 1000 但 resultData 为 null
            response = ScanPluginDelegate.buildCancelledResponse();
        }

        mCallbackContext.success(response);
        // Each scan call is answered once; clearing stops later events from reusing it.
        mCallbackContext = null;
    }

    // ==================== 静态内部类（Gson 序列化） ====================

    /** getSupportTypes 返回的 data 结构 */
    public static final class GetSupportTypes {
        /**
         * Gson writes this field under the key supportTypes.
         */
        @SerializedName("supportTypes")
        public final String supportTypes;

        public GetSupportTypes(String supportTypes) {
            this.supportTypes = supportTypes;
        }
    }

    // ==================== 工具方法 ====================

    /**
     * 从 H5 页面 URL 中提取页面路由。
     *
     * <p>file:// URL 返回从 # 开始的部分，没有 # 时返回 null；其他 URL 直接返回。
     */
    private static String extractPageRoute(String url) {
        // A file URL ending in #/order/detail yields #/order/detail, a file URL with no # yields
        // null, an https URL comes back whole, and null or empty input yields null.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // 非 file:// 协议：直接返回 URL
        if (!url.startsWith("file://")) {
            return url;
        }
        // file:// 协议：提取从 # 开始的内容
        int hashIndex = url.indexOf('#');
        if (hashIndex >= 0) {
            return url.substring(hashIndex);
        }
        return null;
    }
}
