// Stand-in for the Tencent X5 (TBS) browser SDK, which no registry serves: only the members the
// app's X5 engine (org.apache.cordova.x5engine) calls.
// Like the real one it is a FrameLayout; here it holds a system WebView and forwards to it (the
// X5 clients and download listener are kept but not driven).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class WebView extends FrameLayout {
    private final android.webkit.WebView systemWebView;
    private final WebSettings settings;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;
    private DownloadListener downloadListener;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        systemWebView = new android.webkit.WebView(context);
        addView(systemWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(systemWebView.getSettings());
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    /** The system WebView that shows the page. */
    protected android.webkit.WebView getSystemWebView() {
        return systemWebView;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(String url) {
        systemWebView.loadUrl(url);
    }

    public String getUrl() {
        return systemWebView.getUrl();
    }

    public void stopLoading() {
        systemWebView.stopLoading();
    }

    public void reload() {
        systemWebView.reload();
    }

    public void clearCache(boolean includeDiskFiles) {
        systemWebView.clearCache(includeDiskFiles);
    }

    public void clearHistory() {
        systemWebView.clearHistory();
    }

    public boolean canGoBack() {
        return systemWebView.canGoBack();
    }

    public void goBack() {
        systemWebView.goBack();
    }

    public void onResume() {
        systemWebView.onResume();
    }

    public void onPause() {
        systemWebView.onPause();
    }

    public void destroy() {
        systemWebView.destroy();
    }

    public void setInitialScale(int scaleInPercent) {
        systemWebView.setInitialScale(scaleInPercent);
    }

    public void setWebViewClient(WebViewClient client) {
        webViewClient = client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        webChromeClient = client;
    }

    public void setDownloadListener(DownloadListener listener) {
        downloadListener = listener;
    }
}
