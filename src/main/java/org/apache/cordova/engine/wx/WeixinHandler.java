/*
 * Bridges a page's WeChat share request to the native share popup and reports the outcome back to
 * the page. handleWeixinShare parses the share payload from the URI and shows the popup. It then
 * subscribes this object to the RxBus and stores the activity and the page's success and error
 * callback names. A share event later reaches one of the two subscribers, which finds that
 * activity's web view and runs the matching JavaScript callback there. Each subscriber then
 * unsubscribes, so the first event ends the exchange.
 */
package org.apache.cordova.engine.wx;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.webkit.WebView;

import com.zalnolia.hnairlib.util.ActivityUtil;
import com.zalnolia.hnairlib.utils.ContextUtils;
import com.selnotro.common.util.WindowUtils;
import com.selnotro.common.wrap.GsonWrap;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.maa.android.agent.instrumentation.Instrumented;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;
import com.zalnolia.melrefen.cordova.CordovaWebViewManager;
import com.zalnolia.melrefen.cordova.plugin.util.CordovaResponseUtil;
import com.zalnolia.melrefen.wxapi.SharePopupWindow;
import com.zalnolia.melrefen.wxapi.WXEntryActivity;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.List;

import org.apache.cordova.CordovaWebView;

@Instrumented
public class WeixinHandler {
    /**
     * Weak, so a pending share does not hold the activity; if it has been collected, the handlers
     * send no reply.
     */
    private WeakReference<Activity> mActivityWeakReference;
    /**
     * Names of the page's JavaScript success and error callbacks from the share URI; an empty or
     * absent name suppresses that reply.
     */
    private String mOnSuccees;
    private String mOnError;

    /**
     * The data parameter holds URL-encoded JSON of the share info. Returns true only once the
     * popup is shown and the subscription made; an exception while building or showing the popup
     * leaves nothing registered or stored.
     */
    public boolean handleWeixinShare(Activity activity, Uri uri) {
        boolean isSucceed = false;
        String data = uri.getQueryParameter("data");
        try {
            // If decoding throws, the raw parameter is parsed as it is.
            data = URLDecoder.decode(data, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        SharePopupWindow.ShareInfo shareInfo = GsonWrap.fromJson(data, SharePopupWindow.ShareInfo.class);
        try {
            SharePopupWindow sharePopupWindow = new SharePopupWindow(activity, shareInfo);
            sharePopupWindow.showAtLocation(activity.getWindow().getDecorView(),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            WindowUtils.dimBackground(activity);
            // Subscribing only after the popup is shown keeps a failed popup from leaving this
            // handler on the bus.
            RxBus.get().register(this);
            mActivityWeakReference = new WeakReference<>(activity);
            mOnSuccees = uri.getQueryParameter("success");
            mOnError = uri.getQueryParameter("error");
            isSucceed = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSucceed;
    }

    /** The asking activity's web view, newest first, in the older container's list or the current one's. */
    private static CordovaWebView askingWebView(Activity activity) {
        // The second manager's views are appended after the first manager's, so the backward scan
        // below reaches them first.
        List<CordovaWebView> webViews = CordovaWebViewManager.getInstance().getAll();
        webViews.addAll(com.melrefen.airlines.h5.widget.CordovaWebViewManager.getInstance().getWebViews());
        for (int i = webViews.size() - 1; i >= 0; i--) {
            if (ContextUtils.findActivity(webViews.get(i).getContext()) == activity) {
                return webViews.get(i);
            }
        }
        return null;
    }

    @Subscribe(tags = {
            @Tag(value = "WXEntryActivity.EVENT_TAG")
    })
    public void onWeChatShareSucceed(WXEntryActivity.WeChatShareSucceedEvent weChatShareSucceedEvent) {
        Activity activity = mActivityWeakReference.get();
        // A finished or collected activity gets no reply, but the subscription is still dropped
        // below.
        if (activity != null && ActivityUtil.isActivityAlive(activity)) {
            CordovaWebView cordovaWebView = askingWebView(activity);
            if (cordovaWebView != null && !TextUtils.isEmpty(mOnSuccees)) {
                // A successful share replies with an empty object as its data.
                String resultData = CordovaResponseUtil.createSucceedResponse(new Object());
                String jsUrl = Util.getJsCallbackCmd(mOnSuccees, resultData);
                // Views that are Android WebViews load through WebviewInstrumentation.loadUrl; any
                // other CordovaWebView loads the command directly.
                if (!(cordovaWebView instanceof WebView)) {
                    cordovaWebView.loadUrl(jsUrl);
                } else {
                    WebviewInstrumentation.loadUrl(((WebView) cordovaWebView), jsUrl);
                }
            }
        }
        // Runs whether or not a reply went out, so later events are not answered with these
        // callback names until the next handleWeixinShare.
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {
            @Tag(value = "WXEntryActivity.EVENT_TAG")
    })
    public void onWeChatShareFailed(WXEntryActivity.WeChatShareFailedEvent weChatShareFailedEvent) {
        Activity activity = mActivityWeakReference.get();
        if (activity != null && ActivityUtil.isActivityAlive(activity)) {
            CordovaWebView cordovaWebView = askingWebView(activity);
            if (cordovaWebView != null && !TextUtils.isEmpty(mOnError)) {
                // The numeric error code is turned into a string and paired with the error text
                // from the SDK response.
                String resultData = CordovaResponseUtil.createErrorResponse(weChatShareFailedEvent.resp.errCode + "",
                        weChatShareFailedEvent.resp.errStr);
                String jsUrl = Util.getJsCallbackCmd(mOnError, resultData);
                if (!(cordovaWebView instanceof WebView)) {
                    cordovaWebView.loadUrl(jsUrl);
                } else {
                    WebviewInstrumentation.loadUrl(((WebView) cordovaWebView), jsUrl);
                }
            }
        }
        RxBus.get().unregister(this);
    }
}
