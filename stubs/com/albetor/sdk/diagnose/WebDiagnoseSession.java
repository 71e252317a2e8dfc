// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.diagnose.WebDiagnoseSession), which is not in
// the tree and no registry serves: with no acceleration service there is no diagnose page, so the WebView is left
// blank and only the session's state is kept.
package com.albetor.sdk.diagnose;

import android.app.Activity;
import android.webkit.WebView;

public class WebDiagnoseSession {
    private static WebDiagnoseSession current;

    private final Activity activity;
    private final WebView webView;
    private final String userId;

    public WebDiagnoseSession(Activity activity, WebView webView, String userId) {
        this.activity = activity;
        this.webView = webView;
        this.userId = userId;
    }

    public void start(boolean restart) {
        current = this;
    }

    public static void release(boolean keepResult) {
        current = null;
    }
}
