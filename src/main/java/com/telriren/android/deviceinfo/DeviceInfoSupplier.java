package com.telriren.android.deviceinfo;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class DeviceInfoSupplier implements Supplier {
    private DeviceInfoSupplier() {
    }

    public static DeviceInfoSupplier create() {
        return new DeviceInfoSupplier();
    }

    @Override // com.telriren.android.core.deviceinfo.reporting.Supplier
    public Object get() {
        return DeviceInfoCollector.getDisplayId();
    }
}
