// Stand-in for the Tingyun (networkbench) APM agent, an outside SDK no registry serves: only the members the app calls; records nothing.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class NBSWebChromeClient extends WebChromeClient {
    public static void initJSMonitor(WebView view, int newProgress) {
    }
}
