package com.telriren.android.deviceinfo;

import android.content.Context;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class NetworkTypeSupplier implements Supplier {
    private Context mContext;

    private NetworkTypeSupplier(Context context){
        mContext = context;
    }

    public static NetworkTypeSupplier create(Context context){
        return new NetworkTypeSupplier(context);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getNetworkType(mContext);
    }
}
