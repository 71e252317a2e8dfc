package com.telriren.android.deviceinfo;

import android.content.Context;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class ScreenResolutionSupplier implements Supplier {

    private final Context context;

    public static ScreenResolutionSupplier create(Context context){
        return new ScreenResolutionSupplier(context);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getScreenResolution(context);
    }

    private ScreenResolutionSupplier(Context context){
        this.context = context;
    }
}
