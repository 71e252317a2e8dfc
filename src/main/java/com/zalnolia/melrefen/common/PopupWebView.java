/*
 * WebView for popup content that appends a fixed suffix to the user agent and enables JavaScript.
 * It installs a web client through WebviewInstrumentation, and both constructors run the same
 * setup. Every URL load is first offered to Cordova's ShouldOverrideUrlLoadingHelper. After each
 * page finishes, a script rewrites link targets so that those links come back through the same
 * override as prefixed URLs.
 */
package com.zalnolia.melrefen.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.albetor.sdk.instrumentation.MAAWebViewClient;
import com.albetor.sdk.instrumentation.WebviewInstrumentation;

import org.apache.cordova.ShouldOverrideUrlLoadingHelper;

public class PopupWebView extends WebView {

    /**
     * Built once at class load from getVersion and appended after the existing user agent.
     */
    private static final String USER_AGENT_SUFFIX = ";appSystem;m.airline.example" + getVersion();

    public PopupWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initWebView();
    }

    public PopupWebView(Context context) {
        super(context);
        initWebView();
    }

    private void initWebView() {
        //自定义useragent
        String userAgent = getSettings().getUserAgentString();
        getSettings().setUserAgentString(userAgent + USER_AGENT_SUFFIX);
        getSettings().setJavaScriptEnabled(true);

        MAAWebViewClient webViewClient = new MAAWebViewClient() {
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // On API 24 and above, request-based loads forward their URL string so both
                // overloads share one path.
                return shouldOverrideUrlLoading(view, request.getUrl().toString());
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //辅助类已处理的url停止加载
                boolean result = ShouldOverrideUrlLoadingHelper.shouldOverrideUrlLoading(view,
                        view.getContext(), url, false);
                if (result) {
                    view.stopLoading();
                    return result;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //处理target的值
                view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {" +
                        "   var i;" +
                        "for (i=0; i<allLinks.length; i++) {" +
                        "     var link = allLinks[i];" +
                        "     var target = link.getAttribute('target');" +
                        "     if(target) {" +
                        "       if(target == '_blank') {" +
                        "         link.removeAttribute('target');" +
                        "         var aHref = link.getAttribute('href');" +
                        "         if(aHref.match(/^http(s)?:/)) {" +
                        "           link.setAttribute('href','newtab:'+aHref);" +
                        "         }" +
                        "       }" +
                        "       else if(target == '_h5file') {" +
                        "         link.setAttribute('target','');" +
                        "         var aHref = link.getAttribute('href');" +
                        "         link.setAttribute('href','apph5:'+aHref);" +
                        "       }" +
                        "     }" +
                        "   }" +
                        " }");
            }
        };
        WebviewInstrumentation.setWebViewClient(this, webViewClient);
    }

    /**
     * Returns the fixed tag appended to the user agent, "V8.11.0.61540".
     */
    public static String getVersion() {
        String userAgnet = "user Agent";
        userAgnet += "8.11.0";
        return "V" + "8.11.0" + ".61540";
    }
}
