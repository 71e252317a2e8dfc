package com.telriren.android.deviceinfo;

import android.content.Context;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class BootTimeSupplier implements Supplier {
    private Context context;

    public static BootTimeSupplier create(Context context){
        return new BootTimeSupplier(context);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getBootTime(context);
    }

    private BootTimeSupplier(Context context){
        this.context = context;
    }
}
