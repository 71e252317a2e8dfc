/*
 * Handles two Cordova actions from web pages that open the wallet web view, one tagged interior
 * and one tagged exterior. For either action, the first argument is parsed as a JSON object and
 * the activity launch is posted to the UI thread. Success is then reported at once, without
 * waiting for the launch. If the host is not a FragmentActivity, the action is unknown, or
 * anything throws while parsing, an error response goes back instead.
 */
package com.melrefen.airlines.h5.plugin;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.sybetro.melrefen.Wallet.view.WalletWebViewActivity;
import com.melrefen.airlines.h5.plugin.base.BasePlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;

import java.util.HashMap;
import java.util.Map;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Cordova plugin that opens the blank note wallet pages
 */
public class BlankNotePlugin extends BasePlugin {

    /**
     * These are the action names the web side must send; matching uses equals, so it is exact and
     * case-sensitive.
     */
    private static final String OPEN_BLANK_NOTE_SDK="openBlankNoteSdk";
    private static final String OPEN_BLANK_CASH_OUT="openBlankCashOut";

    private Activity mActivity;

    @Override
    public void handleAsyncCall(@NonNull String action, @NonNull JSONArray args, @NonNull CallbackContext callbackContext) throws Exception {
        try{
            if (OPEN_BLANK_NOTE_SDK.equals(action)) {
                // Both actions need the host activity to be a FragmentActivity; otherwise nothing
                // opens and an activity unavailable error is returned.
                if( getActivity() instanceof FragmentActivity){
                    // Despite its name, this holds a JSON object string; a missing argument or
                    // invalid JSON throws and ends in the catch block below.
                    String callbackId = args.getString(0);
                    JSONObject jsonObject = new JSONObject(callbackId);

                    runOnUiThread(() -> {

                        // A missing url key yields an empty string, which is still passed on to
                        // the wallet activity.
                        String url = jsonObject.has("url")?jsonObject.optString("url"):"";

                        WalletWebViewActivity.startWalletWebViewActivity(getActivity(), url, "interior");

                    });

                    Map<String, String> lSuccessResp = new HashMap<>();
                    // Success is sent before the posted runnable runs, so the caller only learns
                    // that the launch was queued.
                    callbackContext.success(CordovaResponseUtil.createSucceedResponse(lSuccessResp));

                }else{
                    callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("activity unavailable"));
                }

            }else if(OPEN_BLANK_CASH_OUT.equals(action)){
                if(getActivity() instanceof FragmentActivity){
                    String callbackId = args.getString(0);

                    JSONObject jsonObject = new JSONObject(callbackId);

                    runOnUiThread(()->{
                        String url = "";

                        if(jsonObject.has("url")){
                            url = jsonObject.optString("url");
                        }

                        WalletWebViewActivity.startWalletWebViewActivity(getActivity(), url, "exterior");

                    });
                    Map<String, String> lSuccessResp = new HashMap<>();
                    callbackContext.success(CordovaResponseUtil.createSucceedResponse(lSuccessResp));

                }else{
                    callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("activity unavailable"));
                }
            }else{
                callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("unknown action " + action));
            }
        }catch (Exception exception){
            callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("set title text fail" + exception.getMessage()));

        }
    }
}
