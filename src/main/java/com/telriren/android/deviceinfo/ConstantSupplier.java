package com.telriren.android.deviceinfo;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class ConstantSupplier implements Supplier {
    private static ConstantSupplier INSTANCE = new ConstantSupplier();

    public ConstantSupplier() {
    }

    public static Supplier getInstance() {
        return INSTANCE;
    }

    @Override // com.telriren.android.core.deviceinfo.reporting.Supplier
    public final Object get() {
        return DeviceInfoCollector.getAndroidId();
    }
}
