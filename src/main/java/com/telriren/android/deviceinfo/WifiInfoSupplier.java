/*
 * Supplier that hands the Context and WifiManager given to of() to
 * DeviceInfoCollector.getWifiIdentifier on every get(); nothing is cached, and instances come only
 * from of() because the constructor is private.
 */
package com.telriren.android.deviceinfo;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class WifiInfoSupplier implements Supplier {
    private final WifiManager wifiManager;
    private final Context context;

    private WifiInfoSupplier(Context context, WifiManager wifiManager) {
        this.wifiManager = wifiManager;
        this.context = context;
    }

    public static WifiInfoSupplier of(Context context, WifiManager wifiManager) {
        return new WifiInfoSupplier(context, wifiManager);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getWifiIdentifier(context, wifiManager);
    }
}
