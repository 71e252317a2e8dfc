/*
 * Handles the confirm button of the payment-success dialog that onPaySuccess shows for the
 * "gateChangeUp" route. It tells the topmost Cordova web view that payment succeeded, when a
 * command was built. It then finishes the activity and dismisses the dialog.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import android.text.TextUtils;

import com.zalnolia.melrefen.common.ConfirmDialog;
import com.zalnolia.melrefen.cordova.CordovaWebViewManager;
import com.zalnolia.melrefen.cordova.util.JavascriptUtil;

import org.apache.cordova.CordovaWebView;

final class UnionPayActivity$2 implements ConfirmDialog.OnConfirmListener {
	final UnionPayActivity activity;
	final ConfirmDialog dialog;

	UnionPayActivity$2(UnionPayActivity activity, ConfirmDialog confirmDialog) {
		this.activity = activity;
		this.dialog = confirmDialog;
	}

	@Override public final boolean onConfirmBtnClick() {
		String confirmResultCmd = null;
		// Only card type 1 yields a command; type 2 and any other value leave it null. In that
		// case TextUtils.isEmpty skips the web view call.
		if (this.activity.cardType != 2) {
			if (this.activity.cardType == 1) {
				confirmResultCmd  = JavascriptUtil.getH5CallbackCmd("/gatechangeup/paybybankcard",
						"onPaySucceed",new Object());
			}
		}
		// The same closing order is used whether or not a callback ran, so the dialog never stays
		// on top of a finished activity.
		CordovaWebView cordovaWebView = CordovaWebViewManager.getInstance().getTop();
		if (cordovaWebView != null) {
			if (!TextUtils.isEmpty(confirmResultCmd)) {
				Object[] logArgs = { "wlf", "支付完成,回调H5,cmd:" + confirmResultCmd + ",mFromTab:" + this.activity.fromTab };
				cordovaWebView.loadUrl(confirmResultCmd);
			}
		}
		this.activity.finish();
		this.dialog.dismiss();
		return true;
	}

	@Override public final boolean onCancelBtnClick() {
		return false;
	}
}
