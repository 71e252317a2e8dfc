/*
 * Stateless Supplier that forwards get() to DeviceInfoCollector.getHardwareInfo(). getInstance and
 * getSingleton both return the same static instance, which is created when the class loads.
 */
package com.telriren.android.deviceinfo;

final class DefaultInfoSupplier
        implements com.telriren.android.core.deviceinfo.supplier.Supplier {
    private static DefaultInfoSupplier INSTANCE = new DefaultInfoSupplier();

    public DefaultInfoSupplier() {
    }

    public static DefaultInfoSupplier getInstance() {
        return getSingleton();
    }

    public static DefaultInfoSupplier getSingleton() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getHardwareInfo();
    }
}
