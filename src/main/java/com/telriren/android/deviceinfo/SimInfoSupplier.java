/*
 * Wraps SIM-info collection as a Supplier. The Context kept from of is passed to
 * DeviceInfoCollector.getSimInfo on each get(), and the result is returned as is.
 */
package com.telriren.android.deviceinfo;

import android.content.Context;

final class SimInfoSupplier
        implements com.telriren.android.core.deviceinfo.supplier.Supplier {
    private Context context;

    public static SimInfoSupplier of(Context context) {
        return new SimInfoSupplier(context);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getSimInfo(context);
    }

    private SimInfoSupplier(Context context) {
        this.context = context;
    }
}
