/*
 * Reports through invoke whether Wi-Fi is enabled on the given WifiManager.
 */
package com.telriren.android.deviceinfo;

import android.net.wifi.WifiManager;

import com.telriren.android.shell.inter.InvokeHandler;

class WifiStateFetcher implements InvokeHandler {
    final WifiManager wifiManager;

    public WifiStateFetcher(WifiManager mgr) {
        wifiManager = mgr;
    }

    @Override
    public Object invoke() {
        return isWifiEnabled();
    }

    public Boolean isWifiEnabled() {
        // Nothing is caught here, so errors reach the invoke caller.
        return wifiManager.isWifiEnabled();
    }
}
