/*
 * Intercepts the assignment of an X5 WebView client: a client of exactly
 * com.tencent.smtt.sdk.WebViewClient is swapped for MAAX5WebViewClient, unless ProxyConfig
 * disables the WebView hook. A client of any other class that does not extend MAAX5WebViewClient
 * is kept as it is but reported through CrashReporter and flagged in ProxyConfig. After each
 * non-null assignment with the hook enabled, ProxyConfig.onWebViewClientSet is called.
 */
package com.albetor.sdk.instrumentation;

import com.albetor.sdk.core.crash.CrashReporter;
import com.albetor.sdk.log.Logger;
import com.albetor.sdk.proxy.ProxyConfig;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Locale;

public class X5WebViewInstrumentation {

    private static final String TAG = Logger.TAG;
    private static final String X5_WEB_VIEW_CLIENT_CLASS_NAME = "com.tencent.smtt.sdk.WebViewClient";

    public static void setWebViewClient(WebView webView, WebViewClient x5WebViewClient) {
        // A null client is still passed to the WebView, but onWebViewClientSet is skipped.
        if (x5WebViewClient == null) {
            webView.setWebViewClient(x5WebViewClient);
            Logger.warn(TAG, "x5WebViewClient is null");
        } else {
            if (ProxyConfig.getInstance().isWebViewHookDisabled()) {
                webView.setWebViewClient(x5WebViewClient);
                return;
            }
            if (!(x5WebViewClient instanceof MAAX5WebViewClient)) {
                String message;
                Logger.notice(TAG, "x5WebViewClient not extend MAAWebViewClient, replace with MAAX5WebViewClient");
                final String className = x5WebViewClient.getClass().getName();
                // Only an exact class-name match is swapped, because a subclass holds the app's
                // own overrides and replacing it would drop them.
                if (X5_WEB_VIEW_CLIENT_CLASS_NAME.equals(className)) {
                    x5WebViewClient = new MAAX5WebViewClient();
                    webView.setWebViewClient(x5WebViewClient);
                } else {
                    webView.setWebViewClient(x5WebViewClient);
                    message = String.format(Locale.US, "webviewClient %s not extend MAAX5WebViewClient", className);
                    Logger.notice(TAG, message);
                    RuntimeException exception = new RuntimeException(message);
                    reportSetClientError(exception);
                }
            } else {
                webView.setWebViewClient(x5WebViewClient);
            }
            ProxyConfig.getInstance().onWebViewClientSet();
        }
    }

    /**
     * Flags the error in ProxyConfig before sending the exception to CrashReporter with a fixed
     * label.
     */
    private static void reportSetClientError(Throwable e) {
        ProxyConfig.getInstance().markWebViewClientError();
        CrashReporter.getInstance().report(e, "setX5WebViewClient error");
    }
}
