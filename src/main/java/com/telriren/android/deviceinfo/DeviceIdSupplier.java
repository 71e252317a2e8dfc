package com.telriren.android.deviceinfo;

import android.content.Context;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class DeviceIdSupplier implements Supplier {
    private final Context context;

    public static DeviceIdSupplier create(Context context){
        return new DeviceIdSupplier(context);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getDeviceId(context);
    }

    private DeviceIdSupplier(Context context){
        this.context = context;
    }
}
