/*
 * Adapts Wi-Fi MAC collection to the Supplier interface. The factory stores a Context and a
 * WifiManager, and each get() passes both to DeviceInfoCollector.getWifiMac and returns its value.
 */
package com.telriren.android.deviceinfo;

import android.content.Context;
import android.net.wifi.WifiManager;

final class WifiContextSupplier
        implements com.telriren.android.core.deviceinfo.supplier.Supplier {
    private final Context context;
    private final WifiManager wifiManager;

    /**
     * The only way to build an instance, because the constructor is private; neither argument is
     * checked here, so null values reach getWifiMac as they are.
     */
    public static WifiContextSupplier of(Context context, WifiManager wifiManager) {
        return new WifiContextSupplier(context, wifiManager);
    }


    @Override
    public Object get() {
        return DeviceInfoCollector.getWifiMac(context, wifiManager);
    }

    private WifiContextSupplier(Context context, WifiManager wifiManager) {
        this.context = context;
        this.wifiManager = wifiManager;
    }
}
