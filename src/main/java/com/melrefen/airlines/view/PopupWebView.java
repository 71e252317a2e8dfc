/*
 * WebView set up for popup H5 pages. init gives it a white background, appends the app's
 * user-agent suffix, enables JavaScript and DOM storage, and turns off forced dark rendering. Its
 * WebViewClient rewrites page links after each load so that _blank and _h5file targets become
 * custom-scheme hrefs. It hands navigations to ShouldOverrideUrlLoadingHelper and stops the load
 * when the helper handles one.
 */
package com.melrefen.airlines.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrefen.airlines.h5.H5Utils;

import org.apache.cordova.ShouldOverrideUrlLoadingHelper;

public class PopupWebView extends WebView {


    /**
     * Returns "V" followed by the version literal and the ".71523" suffix as one string.
     */
    public static String getVersion() {
        new StringBuilder().append("user Agent").append("10.20.3");
        StringBuilder version = new StringBuilder();
        version.append("V").append("10.20.3").append(".71523");
        return version.toString();
    }


    public PopupWebView(Context context) {
        super(context);
        init(context);
    }

    public PopupWebView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    /**
     * Evaluated once, when the class is loaded.
     */
    public static final String userAgentSuffix = H5Utils.getUserAgentSuffix();
    public void init(Context c) {
        //设置背景色
        setBackgroundColor(0xffffffff);
        //设置UA
        String oldAgent = getSettings().getUserAgentString();
        // Appending keeps the default agent string, so servers still see the stock WebView value
        // with the suffix at the end.
        getSettings().setUserAgentString(oldAgent + H5Utils.getUserAgentSuffix());
        //允许JS执行
        getSettings().setJavaScriptEnabled(true);
        //启用DOM存储
        getSettings().setDomStorageEnabled(true);

        // API 33 and above uses algorithmic darkening and API 29 to 32 uses force dark; below 29
        // nothing is changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getSettings().setAlgorithmicDarkeningAllowed(false);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            getSettings().setForceDark(WebSettings.FORCE_DARK_OFF);
        }

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

                String js = "javascript: " +
                        "var allLinks = document.getElementsByTagName('a'); " +
                        "if (allLinks) { " +
                        "  var i;" +
                        "for (i=0; i<allLinks.length; i++) { " +
                        "    var link = allLinks[i]; " +
                        "    var target = link.getAttribute('target'); " +
                        "    if(target) { " +
                        "      if(target == '_blank') { " +
                        "        link.removeAttribute('target'); " +
                        "        var aHref = link.getAttribute('href'); " +
                        "        if(aHref.match(/^http(s)?:/)) { " +
                        "          link.setAttribute('href','newtab:'+aHref); " +
                        "        } " +
                        "      } " +
                        "      else if(target == '_h5file') { " +
                        "        link.setAttribute('target',''); " +
                        "        var aHref = link.getAttribute('href'); " +

                        "        link.setAttribute('href','apph5:'+aHref); " +
                        "      } " +
                        "    } " +
                        "  } " +
                        "}";
                // A javascript: URL runs the script in the current page instead of navigating,
                // which relies on JavaScript being enabled in init.
                webView.loadUrl(js);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                // Forwards the URL string so both overloads share one code path.
                return shouldOverrideUrlLoading(webView, request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                boolean handled = ShouldOverrideUrlLoadingHelper.shouldOverrideUrlLoading(webView, webView.getContext(), url, false);
                if (handled) {
                    // Returning true tells the WebView not to load the URL itself, and stopLoading
                    // halts any load already under way.
                    webView.stopLoading();
                    return handled;
                } else {
                    // Unhandled URLs fall back to WebViewClient's default decision.
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }
        });
    }
}
