/*
 * Supplier that returns DeviceInfoCollector.getTimeZone for the Context given to of(); the value
 * is looked up on every get() rather than stored.
 */
package com.telriren.android.deviceinfo;

import android.content.Context;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class ContextInfoSupplier implements Supplier {
    private final Context context;

    private ContextInfoSupplier(Context context) {
        this.context = context;
    }

    public static ContextInfoSupplier of(Context context) {
        return new ContextInfoSupplier(context);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getTimeZone(context);
    }
}
