/*
 * Cordova plugin that opens the wallet web view from script calls. The first argument is a JSON
 * string whose optional "url" field is passed to WalletWebViewActivity with a mode: "interior" for
 * openBlankNoteSdk and "exterior" for openBlankCashOut. After launching, the callback gets a
 * succeed response with empty data, and any parsing or launch failure goes back as a runtime error
 * response.
 */
package com.zalnolia.melrefen.cordova.plugin;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.sybetro.melrefen.Wallet.view.WalletWebViewActivity;
import com.zalnolia.melrefen.cordova.plugin.base.BasePlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;

import java.util.HashMap;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;
import org.json.JSONObject;

public class BlankNotePlugin extends BasePlugin {

	private Activity mActivity;

	/** 打开 BlankNote 页面（interior） */
	private static final String OPEN_BLANK_NOTE_SDK = "openBlankNoteSdk";
	private static final String OPEN_BLANK_CASH_OUT = "openBlankCashOut";

	/**
	 * An action other than the two names falls through without any answer on the callback.
	 */
	@Override
	protected void handleAsyncCall(String action, JSONArray args, CallbackContext callBack)
			throws Exception {
		try {
			if (OPEN_BLANK_NOTE_SDK.equals(action))
            {
                // Both actions act only when the host activity is a FragmentActivity; otherwise the
                // callback is never answered.
                if (getActivity() instanceof FragmentActivity) {
                    JSONObject json = new JSONObject(args.getString(0));
                    // A missing "url" key gives an empty string, which is still passed on to the
                    // web view.
                    String url = json.has("url") ? json.getString("url") : "";
                    WalletWebViewActivity.startWalletWebViewActivity(getActivity(), url,"interior");
                    callBack.success(CordovaResponseUtil.createSucceedResponse(new HashMap<>()));
                }
				// Returning here keeps the first action from also being tested against the second.
				return;
			}

			if (OPEN_BLANK_CASH_OUT.equals(action) && getActivity() instanceof FragmentActivity) {
				JSONObject json = new JSONObject(args.getString(0));
				String url = json.has("url") ? json.getString("url") : "";
				WalletWebViewActivity.startWalletWebViewActivity(getActivity(), url,"exterior");
				callBack.success(CordovaResponseUtil.createSucceedResponse(new HashMap<>()));
			}

		} catch (Exception e) {
			e.printStackTrace();
			callBack.error(CordovaResponseUtil.createRuntimeErrorResponse("set title text fail" + e.getMessage()));
		}
	}
}
