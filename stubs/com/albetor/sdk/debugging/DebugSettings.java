// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.debugging.DebugSettings), which is not in the tree and no registry
// serves: the debug switches; with no acceleration service the proxy is off.
package com.albetor.sdk.debugging;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DebugSettings {
    private DebugSettings() {
    }

    public static final class SettingsHolder {
        private static final SettingsHolder INSTANCE = new SettingsHolder();

        public final AtomicBoolean proxyDisabled = new AtomicBoolean(true);
        public final AtomicBoolean proxyWebView = new AtomicBoolean(false);
        public final AtomicBoolean proxyURLConnection = new AtomicBoolean(false);
        public final AtomicBoolean proxyApacheHttpClient = new AtomicBoolean(false);
        public final AtomicBoolean proxyCommonsHttpClient = new AtomicBoolean(false);
        public final AtomicBoolean proxyOkHttp2 = new AtomicBoolean(false);
        public final AtomicBoolean proxyOkHttp3 = new AtomicBoolean(false);
        public final AtomicBoolean closeSdk = new AtomicBoolean(true);

        public static SettingsHolder getInstance() { return INSTANCE; }
    }
}
