package com.telriren.android.deviceinfo;

import android.content.Context;
import android.net.ConnectivityManager;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class NetworkInfoSupplier implements Supplier {

    private final Context context;

    private final ConnectivityManager connectivityManager;

    public static NetworkInfoSupplier create(Context context, ConnectivityManager connectivityManager){
        return new NetworkInfoSupplier(context, connectivityManager);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getActiveNetwork(context, connectivityManager);
    }

    private NetworkInfoSupplier(Context context, ConnectivityManager connectivityManager){
        this.context = context;
        this.connectivityManager = connectivityManager;
    }
}
