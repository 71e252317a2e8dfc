// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.network.DeviceInfo), which is not in the tree and no registry
// serves: the proxy facts the instrumentation asks for.
package com.albetor.sdk.network;

import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.Collections;
import java.util.List;

public final class DeviceInfo {
    private DeviceInfo() {
    }

    public static boolean hasProxy(Proxy proxy) {
        return proxy != null && proxy.type() != Proxy.Type.DIRECT;
    }

    public static List<Proxy> selectProxies(ProxySelector selector, URI uri) {
        if (selector == null || uri == null) {
            return Collections.emptyList();
        }
        try {
            return selector.select(uri);
        } catch (RuntimeException e) {
            return Collections.emptyList();
        }
    }

    /** The Android release the device runs, e.g. "13". */
    public static String getOsVersion() { return android.os.Build.VERSION.RELEASE; }
}
