package com.telriren.android.deviceinfo;

import android.content.Context;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class ProcessCountSupplier implements Supplier {
    private final Context context;

    public static ProcessCountSupplier create(Context context){
        return new ProcessCountSupplier(context);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getProcessCount(context);
    }

    private ProcessCountSupplier(Context context){
        this.context = context;
    }
}
