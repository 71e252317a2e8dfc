/*
 * Supplier returning DeviceInfoCollector.getCpuInfo(); getInstance() hands out one shared
 * instance, though the public constructor also allows new ones.
 */
package com.telriren.android.deviceinfo;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class DefaultSupplier implements Supplier {
    private static DefaultSupplier instance = new DefaultSupplier();

    public DefaultSupplier() {
    }

    public static DefaultSupplier getInstance() {
        return instance;
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getCpuInfo();
    }
}
