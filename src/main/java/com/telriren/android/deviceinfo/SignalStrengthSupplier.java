/*
 * Supplier adapter for signal strength. of captures the Context, and every get() call passes it to
 * DeviceInfoCollector.getSignalStrength and returns the result without caching it.
 */
package com.telriren.android.deviceinfo;

import android.content.Context;

final class SignalStrengthSupplier
        implements com.telriren.android.core.deviceinfo.supplier.Supplier {
    private final Context context;

    public static SignalStrengthSupplier of(Context context) {
        return new SignalStrengthSupplier(context);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getSignalStrength(context);
    }

    private SignalStrengthSupplier(Context context) {
        this.context = context;
    }
}
