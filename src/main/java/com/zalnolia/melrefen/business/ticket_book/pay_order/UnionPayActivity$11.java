/*
 * Handles the confirm button of the payment-success dialog that onPaySuccess shows for the
 * "pointRefund" route. It builds an H5 callback command from cardType and runs it in the topmost
 * Cordova web view when both exist. It then finishes the activity and dismisses the dialog.
 */
package com.zalnolia.melrefen.business.ticket_book.pay_order;

import android.text.TextUtils;

import com.zalnolia.melrefen.common.ConfirmDialog;
import com.zalnolia.melrefen.cordova.CordovaWebViewManager;
import com.zalnolia.melrefen.cordova.util.JavascriptUtil;

import org.apache.cordova.CordovaWebView;

final class UnionPayActivity$11 implements ConfirmDialog.OnConfirmListener {
	final UnionPayActivity activity;
	final ConfirmDialog dialog;

	UnionPayActivity$11(UnionPayActivity activity, ConfirmDialog confirmDialog) {
		this.activity = activity;
		this.dialog = confirmDialog;
	}

	@Override public final boolean onConfirmBtnClick() {
		String confirmResultCmd = null;
		// Card types 2 and 1 each map to their own refund-pay callback path. Any other value
		// leaves the command null, so no callback runs but the activity still closes.
		if (this.activity.cardType == 2) {
			confirmResultCmd = JavascriptUtil.getH5CallbackCmd("/pointBook/bankCardPay/YIBAO/refundPay",  //积分系统退单支付回调
					"onPaySucceed",new Object());
		} else if (this.activity.cardType == 1) {
			confirmResultCmd = JavascriptUtil.getH5CallbackCmd("/pointBook/bankCardPay/YINLIAN/refundPay",
					"onPaySucceed",new Object());
		}
		// getTop can return null when no web view is on top; the callback is then skipped and only
		// the closing steps run.
		CordovaWebView cordovaWebView = CordovaWebViewManager.getInstance().getTop();
		if (cordovaWebView != null) {
			if (!TextUtils.isEmpty(confirmResultCmd)) {
				Object[] logArgs = { "wlf", "支付完成,回调H5,cmd:" + confirmResultCmd + ",mFromTab:" + this.activity.fromTab };
				cordovaWebView.loadUrl(confirmResultCmd);
			}
		}
		this.activity.finish();
		this.dialog.dismiss();
		// Returning true marks the click as handled. The cancel path returns false, and
		// onPaySuccess hides the cancel button for this dialog anyway.
		return true;
	}

	@Override public final boolean onCancelBtnClick() {
		return false;
	}
}
