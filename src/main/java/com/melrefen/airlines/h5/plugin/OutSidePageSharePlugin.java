/*
 * Lets an H5 page open the native share dialog, show or hide the toolbar share icon, or show the
 * token dialog, and reports the share outcome back to that page. Each call parses the share JSON
 * into the shared mShareInfo, swapping a remote picture for its Base64 form, then branches on the
 * action name and does its UI work on the main thread. Outcomes arrive later as RxBus events: a
 * result event sends a tracking record and answers the stored callback, and a close event answers
 * it with an error. The RxBus subscriptions exist only between onCreate and onDestroy.
 */
package com.melrefen.airlines.h5.plugin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.melrefen.airlines.h5.bridge.H5Host;
import com.melrefen.airlines.h5.plugin.base.BasePlugin;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.melrefen.airlines.h5.widget.CordovaWebViewManager;
import com.melrefen.airlines.toolbar.ToolbarItem;
import com.melrefen.airlines.tracker.TrackerUtils;
import com.melrefen.airlines.tracker.bean.ShareBean;
import com.melrefen.airlines.ui.share.ShareDialog;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.zalnolia.hnairlib.util.ActivityUtil;
import com.zalnolia.hnairlib.util.BitmapUtil;

import org.apache.cordova.CallbackContext;
import org.json.JSONArray;

//外部页面分享
public class OutSidePageSharePlugin extends BasePlugin {

    /**
     * Every call overwrites this callback at its start, so share results and close events are
     * reported only to the most recent caller.
     */
    private CallbackContext mWeChatCallbackContext;
    /**
     * Share data read by the dialog, the toolbar item and the tracking record; both page calls and
     * the INIT event replace it, so whichever came last wins.
     */
    private ShareDialog.ShareInfo mShareInfo;

    /**
     * When the share dialog is closed, the pending page call gets an empty error response; the
     * callback is kept, not cleared.
     */
    @Subscribe(tags = {@Tag("ShareDialog.EVENT_TAG_CLOSE_VIEW")})
    public void closePopup(Object event) {
        if (mWeChatCallbackContext != null) {
            String result = CordovaResponseUtil.createErrorResponse("");
            mWeChatCallbackContext.error(result);

        }
    }

    @Override
    public void handleAsyncCall(@NonNull String actionName, @NonNull JSONArray args, @NonNull CallbackContext callbackContext) throws Exception {
        final Activity activity = getActivity();
        mWeChatCallbackContext = callbackContext;
        if (mShareInfo == null) {
            mShareInfo = new ShareDialog.ShareInfo();
        }
        String shareInfo = args.getString(0);
        Gson gson = new Gson();
        ShareDialog.ShareInfo share = gson.fromJson(shareInfo, ShareDialog.ShareInfo.class);
        // Gson yields null for an empty or "null" argument; a blank ShareInfo is used then, so the
        // lines below can read its fields.
        mShareInfo = share != null ? share : new ShareDialog.ShareInfo();
        if (mShareInfo != null && !TextUtils.isEmpty(mShareInfo.picUrl)) {
            // Only values starting with http, which includes https, are downloaded and replaced by
            // their Base64 form at quality 100; any other value passes through unchanged.
            if (mShareInfo.picUrl.startsWith("http")) {
                Bitmap temp = BitmapUtil.downloadBitmap(mShareInfo.picUrl);               // 外链的返回路径是用base64
                mShareInfo.picUrl = BitmapUtil.encodeToBase64(temp, 100);
            }
        }

        // The action name doubles as the share type, so it reaches both the dialog and the
        // tracking record built in onShareResult.
        mShareInfo.shareType = actionName;
        try {
            if ("shareText".equals(actionName) || "sharePic".equals(actionName) ||
                    "shareScreenCap".equals(actionName) || "shareCreateQrCode".equals(actionName)) {
                // The four share actions open the same dialog, tied to the top web view from
                // CordovaWebViewManager; the page is answered later by the RxBus handlers, not
                // here.
                runOnUiThread(() -> {
                    ShareDialog shareDialog = new ShareDialog(activity, mShareInfo);
                    shareDialog.setCordovaWebView(CordovaWebViewManager.getInstance().getTopWebView());
                    shareDialog.show();
                });
                return;
            } else if ("showShareIcon".equals(actionName)) { // 显示右上角分享按钮
                // Slot 1 of the toolbar holds the share item; hideShareIcon hides that same slot
                // rather than removing it.
                runOnUiThread(() -> getH5Host().getMelrefenToolbar().addItem(1, ToolbarItem.share(mShareInfo)));
                return;
            } else if ("hideShareIcon".equals(actionName)) {
                runOnUiThread(() -> getH5Host().getMelrefenToolbar().setItemVisible(1, false));
                return;
            } else if ("shareArgot".equals(actionName)) {
                runOnUiThread(() -> ShareDialog.showTokenDialog(mShareInfo));
                return;
            }

            callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("execute the method [" + actionName
                    + "] failed"));
        } catch (Exception e) {
            callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("set title text fail"
                    + e.getMessage()));
            return;
        }

        callbackContext.error(CordovaResponseUtil.createRuntimeErrorResponse("set title text fail"));
    }

    @Subscribe(tags = {@Tag("ShareDialog.INIT_EVENT_TAG")})
    public void initShareInfo(ShareDialog.ShareInfo shareInfo) {
        mShareInfo = shareInfo;
    }

    @Override
    public void onCreate(@NonNull H5Host h5Host) {
        super.onCreate(h5Host);
        RxBus.get().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    /**
     * Each instance keeps its own throttle, so one page's result does not silence another's.
     */
    private long lastUpload = 0L;

    @Subscribe(tags = {@Tag("ShareDialog.EVENT_TAG")})
    public void onShareResult(Boolean isSuccess) {
        // Events within one second of the last handled one are dropped: after one handled at 5000
        // ms, one at 5600 ms is ignored and one at 6200 ms passes. The timestamp is set before the
        // activity check, so an event stopped by that check still starts a new window.
        if ((System.currentTimeMillis() - lastUpload < 1000L)) {
            return;
        }
        lastUpload = System.currentTimeMillis();

        if (!ActivityUtil.isActivityAlive(getActivity())) {
            return;
        }

        // The record is built with a result of "1", switched to "0" on failure, and then sent to
        // the tracker.
        if (mShareInfo != null) {
            ShareBean bean = new ShareBean(
                    mShareInfo.shareType,
                    mShareInfo.url,
                    mShareInfo.content,
                    mShareInfo.shareSource,
                    mShareInfo.sourceSubType,
                    mShareInfo.shareChnl,
                    "1",
                    mShareInfo.activityID,
                    mShareInfo.title
            );
            if (!isSuccess) {
                bean.setShare_result("0");
            }
            TrackerUtils.trackShareBrief(bean);
        }

        // The page gets success or failure with an empty payload; with no stored callback only the
        // tracking happens.
        if (mWeChatCallbackContext != null) {
            if (isSuccess) {
                String result = CordovaResponseUtil.createSucceedResponse("");
                mWeChatCallbackContext.success(result);
            } else {
                String result = CordovaResponseUtil.createErrorResponse("");
                mWeChatCallbackContext.error(result);
            }
        }
    }
}
