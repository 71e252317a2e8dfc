/*
 * Serves two uni-app actions. getSupportTypes answers at once with types drawn from the CMS
 * manager. scan validates its parameters, then starts a scan activity and answers later, when an
 * RxBus event tagged "scan" reaches onScanResult. The plugin registers on RxBus in onCreate and
 * unregisters in onDestroy. mCallbackContext links a scan request to its later result. Only one
 * pending callback is kept, so a new scan replaces any earlier one.
 */
package com.melrefen.airlines.h5.mpplugin.plugin;

import android.content.Context;

import com.melrefen.airlines.di.AppInjector;
import com.melrefen.airlines.h5.plugin.base.H5Response;
import com.melrefen.airlines.h5.plugin.scan.ScanParamResult;
import com.melrefen.airlines.h5.plugin.scan.ScanPluginDelegate;
import com.melrefen.airlines.ui.scan.OcrRxBusResult;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.apache.cordova.CallbackContext;
import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

/**
 * uni-app ScanPlugin，通过 ScanPluginDelegate 处理扫描
 */
public class ScanPlugin extends BasePlugin {

    public static final String ACTION_GET_SUPPORT_TYPES = "getSupportTypes";
    public static final String ACTION_SCAN = "scan";

    /**
     * The pending scan callback, or null when no scan is waiting; onScanResult ignores events
     * while it is null.
     */
    private CallbackContext mCallbackContext;

    private String handleGetSupportTypes() {
        String cmsData = ScanPluginDelegate.getSupportTypes(AppInjector.getCmsManager());
        return H5Response.success(new com.melrefen.airlines.h5.plugin.ScanPlugin.GetSupportTypes(cmsData));
    }

    private void handleScan(JSONObject args, CallbackContext callbackContext) {
        // A missing key, or null args, gives null through the null default of optString, and the
        // delegate's validation then decides what that means.
        String docTypesJson = args != null ? args.optString("docTypes", null) : null;
        String defaultDocType = args != null ? args.optString("defaultDocType", null) : null;
        String scene = args != null ? args.optString("scene", null) : null;

        ScanParamResult result = ScanPluginDelegate.parseAndValidateParams(docTypesJson, defaultDocType, AppInjector.getCmsManager());

        // Bad parameters are answered through success() with an invalid-parameter payload, not
        // through error().
        if (result instanceof ScanParamResult.Invalid) {
            String errorMsg = ((ScanParamResult.Invalid) result).getErrorMessage();
            callbackContext.success(ScanPluginDelegate.buildInvalidParamResponse(errorMsg));
            return;
        }

        // The cast relies on the result being either Invalid or Valid.
        ScanParamResult.Valid valid = (ScanParamResult.Valid) result;
        // Returns without answering; the answer arrives through onScanResult once the scan
        // activity posts its result.
        ScanPluginDelegate.startScanActivity(getContext(), valid.getSdkDocTypes(), valid.getDefaultSdkDocType(), scene, null);
    }

    @Override
    public void onCreate(@NotNull Context context) {
        super.onCreate(context);
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is swallowed so the pending callback below is still
        // cleared.
        try {
            RxBus.get().unregister(this);
        } catch (Exception ignored) {
        }
        mCallbackContext = null;
    }

    @Override
    public void onHandleAsyncCall(@NotNull String action, @NotNull JSONObject args, @NotNull CallbackContext callbackContext) {
        if (ACTION_GET_SUPPORT_TYPES.equals(action)) {
            callbackContext.success(handleGetSupportTypes());
        } else if (ACTION_SCAN.equals(action)) {
            mCallbackContext = callbackContext;
            handleScan(args, callbackContext);
        } else {
            // Unknown actions fail through error() with the action name in the message.
            callbackContext.error(H5Response.runtimeError("execute the method [" + action + "] failed"));
        }
    }

    @Subscribe(tags = {@Tag("scan")})
    public void onScanResult(OcrRxBusResult result) {
        // Events that arrive with no pending scan are dropped.
        if (mCallbackContext == null) return;
        String responseData;
        if (result == null) {
            responseData = ScanPluginDelegate.buildCancelledResponse();
        } else if (result.getResultCode() == 1000) {
            if (result.getResultData() != null) {
                responseData = ScanPluginDelegate.buildSuccessResponse(result.getResultData());
            } else {
                responseData = ScanPluginDelegate.buildCancelledResponse();
            }
        } else {
            responseData = ScanPluginDelegate.buildCancelledResponse();
        }
        mCallbackContext.success(responseData);
        // Cleared after one answer, so a later duplicate event cannot answer the same request
        // twice.
        mCallbackContext = null;
    }
}
