// Stand-in for the MAA network-acceleration SDK core's WebView hooks (com.albetor.sdk.instrumentation.WebviewInstrumentation),
// which are not in the tree and no registry serves: each hook does what the hooked WebView call does.
package com.albetor.sdk.instrumentation;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class WebviewInstrumentation {
    private WebviewInstrumentation() {
    }

    public static void loadUrl(WebView view, String url) {
        view.loadUrl(url);
    }

    public static void setWebViewClient(WebView view, WebViewClient client) {
        view.setWebViewClient(client);
    }
}
