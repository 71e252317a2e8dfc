package com.telriren.android.deviceinfo;

import android.content.Context;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class ContextInfoSupplier2 implements Supplier {
    private Context context;

    public static ContextInfoSupplier2 of(Context context) {
        return new ContextInfoSupplier2(context);
    }

    private ContextInfoSupplier2(Context context) {
        this.context = context;
    }

    @Override // com.telriren.android.core.deviceinfo.reporting.Supplier
    public Object get() {
        return DeviceInfoCollector.getSerialNumber(this.context);
    }
}
