package org.apache.cordova;

import android.content.Context;
import android.webkit.WebView;

import com.melrefen.airlines.common.DeepLinkUtil;

/**
 * Decides for a WebView whether a link it is about to load is handled by the app instead
 * (tel:/mailto:/sms:, pdf, newtab:/apph5: links, app deep links, target=_new/_blank/_iframeDialog
 * links; with interceptHttp, any http(s) link goes to the browser). True means handled: the
 * WebView must not load the URL itself.
 */
public final class ShouldOverrideUrlLoadingHelper {

    private ShouldOverrideUrlLoadingHelper() {
    }

    /**
     * For a page in an app WebView: an _iframeDialog link opens in a popup over the page.
     */
    public static boolean shouldOverrideUrlLoading(WebView view, Context context, String url, boolean interceptHttp) {
        return DeepLinkUtil.openUrl(context != null ? context : view.getContext(), url, interceptHttp, true);
    }

    /**
     * For a page already shown in a popup: no further iframe dialog is opened from it.
     */
    public static boolean shouldOverrideUrlLoading(Context context, String url, boolean interceptHttp) {
        return DeepLinkUtil.openUrl(context, url, interceptHttp, false);
    }
}
