/*
 * Wraps the battery-level lookup as a Supplier. The Context given to of is stored and handed to
 * DeviceInfoCollector.getBatteryLevel on every get() call, with no caching between calls.
 */
package com.telriren.android.deviceinfo;

import android.content.Context;

final class BatteryLevelSupplier
        implements com.telriren.android.core.deviceinfo.supplier.Supplier {
    private Context context;

    public static BatteryLevelSupplier of(Context context) {
        return new BatteryLevelSupplier(context);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getBatteryLevel(context);
    }

    private BatteryLevelSupplier(Context context) {
        this.context = context;
    }
}
