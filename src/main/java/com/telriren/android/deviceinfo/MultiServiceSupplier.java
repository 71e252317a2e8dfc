package com.telriren.android.deviceinfo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class MultiServiceSupplier implements Supplier {
    private final Context context;
    private final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;
    private final TelephonyManager telephonyManager;


    public static MultiServiceSupplier create(Context context, WifiManager wifiManager, ConnectivityManager connectivityManager, TelephonyManager telephonyManager){
        return new MultiServiceSupplier(context, wifiManager, connectivityManager, telephonyManager);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getNetworkFingerprint(context, wifiManager, connectivityManager, telephonyManager);
    }

    private MultiServiceSupplier(Context context, WifiManager wifiManager, ConnectivityManager connectivityManager, TelephonyManager telephonyManager){
        this.context = context;
        this.wifiManager = wifiManager;
        this.connectivityManager = connectivityManager;
        this.telephonyManager = telephonyManager;
    }
}
