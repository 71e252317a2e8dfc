/*
 * Pairs a Proxy with the handshake flag it was looked up with; with no proxy, toString gives
 * "null,handshake=false" or "null,handshake=true".
 */
package com.albetor.sdk.instrumentation;

import java.net.Proxy;

public class MaaProxy {
    final boolean handshake;
    public final Proxy proxy;

    MaaProxy(Proxy p, boolean h) {
        this.proxy = p;
        this.handshake = h;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        return sb.append(this.proxy != null ? this.proxy.toString() : "null").append(",handshake=").append(this.handshake).toString();
    }
}
