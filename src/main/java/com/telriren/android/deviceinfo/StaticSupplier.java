/*
 * Supplier returning DeviceInfoCollector.getScreenInfo(); getInstance() returns one shared
 * instance, though the public constructor still allows separate ones.
 */
package com.telriren.android.deviceinfo;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class StaticSupplier implements Supplier {
    private static StaticSupplier instance = new StaticSupplier();

    public StaticSupplier() {
    }

    public static StaticSupplier getInstance() {
        return instance;
    }

    @Override
    public final Object get() {
        return DeviceInfoCollector.getScreenInfo();
    }
}
