package com.telriren.android.deviceinfo;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class SoftwareVersionSupplier implements Supplier {

    private static SoftwareVersionSupplier INSTANCE = new SoftwareVersionSupplier();

    public SoftwareVersionSupplier() {}

    public static SoftwareVersionSupplier getInstance(){
        return INSTANCE;
    }

    @Override
    public Object get() throws Throwable {
        return DeviceInfoCollector.getSoftwareVersion();
    }
}
