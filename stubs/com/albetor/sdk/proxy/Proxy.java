// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.proxy.Proxy), which is not in the tree and no registry
// serves: with no acceleration service nothing is routed through a proxy and there is no SDK log to share; the switch
// is only kept.
package com.albetor.sdk.proxy;

import android.app.Activity;

public final class Proxy {
    private static volatile boolean viaProxy;

    private Proxy() {
    }

    public static void setViaProxy(boolean on) { viaProxy = on; }

    public static boolean isViaProxy() { return viaProxy; }

    public static void shareLog(Activity activity) {
    }
}
