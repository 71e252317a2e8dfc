package com.telriren.android.deviceinfo;

final class DefaultPlatformSupplier
        implements Suppliers.Supplier {
    private static DefaultPlatformSupplier INSTANCE = new DefaultPlatformSupplier();

    public DefaultPlatformSupplier() {
    }

    public static DefaultPlatformSupplier getSingleton() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getOsVersion();
    }
}
