/*
 * Stateless Supplier returning DeviceInfoCollector.getKernelName(); create() builds a new instance
 * on each call because the constructor is private.
 */
package com.telriren.android.deviceinfo;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class KernelNameSupplier implements Supplier {
    private KernelNameSupplier() {
    }

    public static KernelNameSupplier create() {
        return new KernelNameSupplier();
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getKernelName();
    }
}
