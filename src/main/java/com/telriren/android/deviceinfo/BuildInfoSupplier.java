package com.telriren.android.deviceinfo;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class BuildInfoSupplier implements Supplier {
    private static BuildInfoSupplier INSTANCE = new BuildInfoSupplier();

    public BuildInfoSupplier() {}

    public static BuildInfoSupplier getInstance(){
        return INSTANCE;
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getBootId();
    }
}
