package com.telriren.android.deviceinfo;

final class SecondSupplier implements com.telriren.android.core.deviceinfo.supplier.Supplier {
    private static final SecondSupplier instance = new SecondSupplier();

    public SecondSupplier() {
    }

    public static SecondSupplier getInstance() {
        return instance;
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getSoftwareBuild();
    }
}
