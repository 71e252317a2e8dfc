/*
 * Bridges the web page to WeChat sharing. Each of the four actions first checks that WeChat is
 * installed; if not, it shows a toast and rejects the call, and otherwise it opens a
 * SharePopupWindow at the bottom centre of the activity's decor view. The popup is built from mode
 * 1 or 2, from an image path, or from a ShareInfo filled from the arguments. The result comes
 * later as WXEntryActivity succeed or failed events on RxBus, so the callback is kept in
 * mWeChatCallbackContext and answered by the two subscriber methods, which only receive events
 * between initialize and onDestroy.
 */
package com.zalnolia.melrefen.cordova.plugin;

import android.app.Activity;
import androidx.annotation.NonNull;
import android.view.Gravity;

import com.melrefen.airlines.h5.host.PluginHost;
import com.zalnolia.hnairlib.util.ActivityUtil;
import com.zalnolia.hnairlib.util.ToastUtil;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.cordova.plugin.base.BaseCordovaPlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.zalnolia.melrefen.wxapi.SharePopupWindow;
import com.zalnolia.melrefen.wxapi.WXEntryActivity;
import com.zalnolia.melrefen.wxapi.WXPayUtil;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.json.JSONObject;

/**
 * share微信、二维码
 */
@NBSInstrumented
public class SharePlugin extends BaseCordovaPlugin {
	private static final String ACTION_WEIXIN_SCREEN_SHOT_SHARE = "weixinShare";
	private static final String ACTION_WEIXIN_CREATE_QR_CODE    = "createQrCode";
	private static final String ACTION_WEIXIN_SHARE_BOARDING_CHECK = "weixinShareBoardingCheck";
	private static final String ACTION_WEIXIN_SHARE_TEXT = "weixinShareText";
	/**
	 * Holds the callback of the most recent share action, and each new action overwrites it. The
	 * subscribers therefore answer whichever call came last.
	 */
	private CallbackContext     mWeChatCallbackContext;
	private static final String ERROR_CODE_300002 = "300002";

	@Override
	public void initialize(PluginHost pluginHost) {
		super.initialize(pluginHost);
		RxBus.get().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		RxBus.get().unregister(this);
	}

	@Override
	protected boolean handleExecute(@NonNull String action, @NonNull CordovaArgs args, @NonNull CallbackContext callbackContext) throws Exception {
		boolean ret = false;
		if (ACTION_WEIXIN_SCREEN_SHOT_SHARE.equals(action)) {
			Activity activity = getActivity();
			// Stored before the install check, so the field is replaced even when the call is
			// rejected just below.
			mWeChatCallbackContext = callbackContext;
			if(!WXPayUtil.isWxInstalled(activity)) {
				String errorTips = activity.getString(R.string.ticket_book__pay_order__not_install_weixin_can_not_share_text);
				ToastUtil.showToast(activity, errorTips);
				callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse(errorTips));

			} else {
				SharePopupWindow sharePopupWindow = new SharePopupWindow(activity, 1);
				sharePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}

			// True whenever the action matched, including the not-installed case where the error
			// has already been sent.
			ret = true;

		} else if (ACTION_WEIXIN_CREATE_QR_CODE.equals(action)) {
			Activity activity = getActivity();
			mWeChatCallbackContext = callbackContext;
			if(!WXPayUtil.isWxInstalled(activity)) {
				String errorTips = activity.getString(R.string.ticket_book__pay_order__not_install_weixin_can_not_share_text);
				ToastUtil.showToast(activity, errorTips);
				callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse(errorTips));

			} else {
				// Same flow as the screenshot share, except the popup is built with mode 2.
				SharePopupWindow sharePopupWindow = new SharePopupWindow(activity, 2);
				sharePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}

			ret = true;

		} else if (ACTION_WEIXIN_SHARE_BOARDING_CHECK.equals(action)) {
			Activity activity = getActivity();
			mWeChatCallbackContext = callbackContext;
			if (!WXPayUtil.isWxInstalled(activity)) {
				String errorTips = activity.getString(R.string.ticket_book__pay_order__not_install_weixin_can_not_share_text);
				ToastUtil.showToast(activity, errorTips);
				callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse(errorTips));

			} else {
				// The first argument must be a JSON object with a "pic" string. A missing key
				// makes getString throw JSONException, which handleExecute declares rather than
				// catches, so no popup opens.
				String path = NBSJSONObjectInstrumentation.init(args.getString(0)).getString("pic");
				SharePopupWindow sharePopupWindow = new SharePopupWindow(activity, path);
				sharePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}

			ret = true;

		} else if (ACTION_WEIXIN_SHARE_TEXT.equals(action)) {
			Activity activity = getActivity();
			mWeChatCallbackContext = callbackContext;
			if(!WXPayUtil.isWxInstalled(activity)) {
				String errorTips = activity.getString(R.string.ticket_book__pay_order__not_install_weixin_can_not_share_text);
				ToastUtil.showToast(activity, errorTips);
				callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse(errorTips));

			} else {
				// Expects the keys title, content, url and logo. Any missing key throws
				// JSONException out of handleExecute before the popup is built. The logo value is
				// stored in ShareInfo.logoUrl.
				JSONObject jsonObject = NBSJSONObjectInstrumentation.init(args.getString(0));
				SharePopupWindow.ShareInfo shareInfo = new SharePopupWindow.ShareInfo();

				shareInfo.title = jsonObject.getString("title");
				shareInfo.content = jsonObject.getString("content");
				shareInfo.url = jsonObject.getString("url");
				shareInfo.logoUrl = jsonObject.getString("logo");

				SharePopupWindow sharePopupWindow = new SharePopupWindow(activity, shareInfo);
				sharePopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}

			ret = true;

		} else {
			// Unknown actions get an error naming the action, for example "execute the method
			// [foo] failed", and return false.
			callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("execute the method [" + action + "] failed"));
		}

		return ret;
	}

	/**
	 * Replies with an empty success response, but only while the activity is alive and some share
	 * action has stored a callback.
	 */
	@Subscribe(tags = @Tag("WXEntryActivity.EVENT_TAG"))
	public void onWeChatShareSucceed(WXEntryActivity.WeChatShareSucceedEvent event) {
		if (ActivityUtil.isActivityAlive(getActivity())) {
			String response = CordovaResponseUtil.createSucceedResponse(new Object());

			if (mWeChatCallbackContext != null) {
				mWeChatCallbackContext.success(response);
			}
		}
	}

	@Subscribe(tags = @Tag("WXEntryActivity.EVENT_TAG"))
	public void onWeChatShareFailed(WXEntryActivity.WeChatShareFailedEvent event) {
		// Uses the same guards as the success handler: no reply once the activity is gone or
		// before any share action has run.
		if (ActivityUtil.isActivityAlive(getActivity())) {
			if (mWeChatCallbackContext != null) {
				// The reply carries the failure text from resp.errStr.
				mWeChatCallbackContext.error(CordovaResponseUtil.createErrorResponse("shape failed,e:" + event.resp.errStr));
			}
		}
	}
}
