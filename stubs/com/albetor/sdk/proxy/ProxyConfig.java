// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.proxy.ProxyConfig), which is not in the tree and no registry
// serves: with no acceleration service there is no proxy, no TLS proxying and no blacklist, so every call goes direct.
package com.albetor.sdk.proxy;

import java.util.Collections;
import java.util.List;

public class ProxyConfig {
    private static final ProxyConfig INSTANCE = new ProxyConfig();

    public static ProxyConfig getInstance() { return INSTANCE; }

    /** The proxy to use (the handshake one when asked); none here. */
    public Address getAddress(boolean handshake) { return null; }

    public boolean isBlacklisted(String url) { return false; }

    public boolean isTlsProxyEnabled() { return false; }

    public List<String> getCipherSuites() { return Collections.emptyList(); }

    private volatile boolean webViewClientSet;
    private volatile boolean webViewClientError;

    /** The WebView client hook stays on. */
    public boolean isWebViewHookDisabled() { return false; }

    public void onWebViewClientSet() { webViewClientSet = true; }

    public void markWebViewClientError() { webViewClientError = true; }
}
