package com.telriren.android.deviceinfo;

import android.content.Context;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class SimStateSupplier implements Supplier {
    private Context context;

    public static SimStateSupplier create(Context context){
        return new SimStateSupplier(context);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getSimState(context);
    }
    private SimStateSupplier(Context context){
        this.context = context;
    }
}
