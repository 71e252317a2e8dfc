/*
 * Stateless Supplier whose get() returns DeviceInfoCollector.getSensorEventJson() and lets any
 * Throwable from it propagate. getSingleton returns one static instance, while the public
 * constructor still allows new ones.
 */
package com.telriren.android.deviceinfo;

final class DefaultBuildSupplier
        implements com.telriren.android.core.deviceinfo.supplier.Supplier {
    private static DefaultBuildSupplier INSTANCE = new DefaultBuildSupplier();

    public DefaultBuildSupplier() {
    }

    public static DefaultBuildSupplier getSingleton() {
        return INSTANCE;
    }

    @Override
    public Object get()
            throws Throwable {
        return DeviceInfoCollector.getSensorEventJson();
    }
}
