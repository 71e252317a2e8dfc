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

        public static SettingsHolder getInstance() { return INSTANCE; }
    }
}
