/*
 * Stateless Supplier returning DeviceInfoCollector.getHostName(); create() builds a new instance
 * each time because the constructor is private.
 */
package com.telriren.android.deviceinfo;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class HostNameSupplier implements Supplier {
    private HostNameSupplier() {
    }

    public static HostNameSupplier create() {
        return new HostNameSupplier();
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getHostName();
    }
}
