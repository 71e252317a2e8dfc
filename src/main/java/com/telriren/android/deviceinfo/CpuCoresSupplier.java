/*
 * Wraps the CPU core count lookup as a Supplier. It keeps the Context passed to of and forwards it
 * to DeviceInfoCollector.getCpuCores each time get() runs.
 */
package com.telriren.android.deviceinfo;

import android.content.Context;

final class CpuCoresSupplier
        implements com.telriren.android.core.deviceinfo.supplier.Supplier {
    private final Context context;

    public static CpuCoresSupplier of(Context context) {
        return new CpuCoresSupplier(context);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getCpuCores(context);
    }

    private CpuCoresSupplier(Context context) {
        this.context = context;
    }
}
