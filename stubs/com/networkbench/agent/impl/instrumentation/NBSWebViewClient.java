// Stand-in for the Tingyun (networkbench) APM agent, an outside SDK no registry serves: only the members the app calls; records nothing.
package com.networkbench.agent.impl.instrumentation;

import android.webkit.WebViewClient;

public class NBSWebViewClient extends WebViewClient {
}
