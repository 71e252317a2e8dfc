package com.telriren.android.deviceinfo;

import android.content.Context;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class OperatorCodeSupplier implements Supplier {
    private final Context context;

    public static OperatorCodeSupplier create(Context context){
        return new OperatorCodeSupplier(context);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getOperatorCode(context);
    }

    private OperatorCodeSupplier(Context context){
        this.context = context;
    }
}
