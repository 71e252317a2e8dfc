/*
 * Adapts DeviceInfoCollector.isRooted to the Supplier interface for one Context: get() delegates
 * to queryFlag(), so both return the same Boolean, and the check runs again on every call.
 */
package com.telriren.android.deviceinfo;

import android.content.Context;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class ContextFlagSupplier implements Supplier {
    private final Context context;

    private ContextFlagSupplier(Context context) {
        this.context = context;
    }

    public static ContextFlagSupplier of(Context context) {
        return new ContextFlagSupplier(context);
    }

    @Override
    public Object get() throws Throwable {
        return queryFlag();
    }

    public Boolean queryFlag() {
        return DeviceInfoCollector.isRooted(context);
    }
}
