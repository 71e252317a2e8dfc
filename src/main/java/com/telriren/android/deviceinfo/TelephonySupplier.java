package com.telriren.android.deviceinfo;

import android.content.Context;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class TelephonySupplier implements Supplier {
    private Context context;

    public static TelephonySupplier create(Context context){
        return new TelephonySupplier(context);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getTelephonyObject(context);
    }

    private TelephonySupplier(Context context){
        this.context = context;
    }
}
