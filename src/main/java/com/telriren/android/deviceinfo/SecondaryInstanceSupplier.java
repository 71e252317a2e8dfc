/*
 * Wraps a secondary-instance lookup as a Supplier. The Context stored by of is handed to
 * DeviceInfoCollector.getSecondaryInstance each time get() is called, and its result is returned
 * unchanged.
 */
package com.telriren.android.deviceinfo;

import android.content.Context;

final class SecondaryInstanceSupplier
        implements com.telriren.android.core.deviceinfo.supplier.Supplier {
    private Context context;

    public static SecondaryInstanceSupplier of(Context context) {
        return new SecondaryInstanceSupplier(context);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getSecondaryInstance(context);
    }

    private SecondaryInstanceSupplier(Context context) {
        this.context = context;
    }
}
