package com.telriren.android.deviceinfo;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.telriren.android.shell.inter.InvokeHandler;

class WifiInfoProvider implements InvokeHandler{
    final WifiManager wifiManager;

    public WifiInfoProvider(WifiManager wifiManager){this.wifiManager = wifiManager;}

    @Override
    public Object invoke() {
        return getConnectionInfo();
    }

    public WifiInfo getConnectionInfo() {
        return wifiManager.getConnectionInfo();
    }
}
