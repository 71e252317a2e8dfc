package com.telriren.android.deviceinfo;

import android.content.Context;

final class SimInfoSupplier
        implements Suppliers.Supplier {
    private Context context;

    public static SimInfoSupplier of(Context context) {
        return new SimInfoSupplier(context);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getSimInfo(context);
    }

    private SimInfoSupplier(Context context) {
        this.context = context;
    }
}
