/*
 * Wraps network-info collection as a Supplier. The Context captured by of is passed to
 * DeviceInfoCollector.getNetworkInfo on each get(), and the result is returned as is.
 */
package com.telriren.android.deviceinfo;

import android.content.Context;

final class NetworkInfoSupplier
        implements com.telriren.android.core.deviceinfo.supplier.Supplier {
    private final Context context;

    public static NetworkInfoSupplier of(Context context) {
        return new NetworkInfoSupplier(context);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getNetworkInfo(context);
    }

    private NetworkInfoSupplier(Context context) {
        this.context = context;
    }
}
