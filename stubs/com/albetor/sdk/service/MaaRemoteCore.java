// Stand-in for the MAA network-acceleration SDK core (com.albetor.sdk.service.MaaRemoteCore), which is not in the tree and no registry
// serves: with no acceleration service no proxy is started, so start reports
// failure (-1) and there is no proxy address.
package com.albetor.sdk.service;

import android.content.Context;

import com.albetor.sdk.ipc.MaaRequest;
import com.albetor.sdk.proxy.Address;

import java.util.concurrent.atomic.AtomicInteger;

public class MaaRemoteCore {
    public enum StopReason { STOP_BY_CLIENT }

    public final AtomicInteger requestCount = new AtomicInteger();
    private boolean viaProxy;
    private boolean wwan;

    public MaaRemoteCore(Context context, boolean inMainProcess, CallbackRegistry registry) {
    }

    public int start(MaaRequest request) {
        requestCount.incrementAndGet();
        return -1;
    }

    public void stop(StopReason reason) {
    }

    public boolean setViaProxy(boolean on) {
        viaProxy = on;
        return true;
    }

    public Address getProxyAddress(boolean refresh) {
        return null;
    }

    public void updateNetworkState(boolean apnReady, boolean unified) {
    }

    public void setWwan(boolean on) {
        wwan = on;
    }
}
