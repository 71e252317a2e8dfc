/*
 * Stateless Supplier whose get() returns DeviceInfoCollector.getOsVersion(). getSingleton hands
 * out the one static instance that is built when the class loads.
 */
package com.telriren.android.deviceinfo;

final class DefaultPlatformSupplier
        implements com.telriren.android.core.deviceinfo.supplier.Supplier {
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
