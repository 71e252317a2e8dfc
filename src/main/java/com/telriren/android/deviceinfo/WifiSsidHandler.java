/*
 * InvokeHandler that returns the SSID of the WifiInfo it was built with; invoke() and getSsid()
 * read the same value.
 */
package com.telriren.android.deviceinfo;

import android.net.wifi.WifiInfo;

import com.telriren.android.shell.inter.InvokeHandler;

class WifiSsidHandler implements InvokeHandler {
    final WifiInfo wifiInfo;

    public WifiSsidHandler(WifiInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    @Override
    public Object invoke() {
        return getSsid();
    }

    public String getSsid() {
        return wifiInfo.getSSID();
    }
}
