package com.telriren.android.deviceinfo;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class OsInfoSupplier implements Supplier {
    private static OsInfoSupplier INSTANCE = new OsInfoSupplier();

    public OsInfoSupplier() {
    }

    public static OsInfoSupplier getInstance() {
        return INSTANCE;
    }

    @Override // com.telriren.android.core.deviceinfo.reporting.Supplier
    public Object get() {
        return DeviceInfoCollector.getMemoryInfo();
    }
}
