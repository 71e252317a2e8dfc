/*
 * Supplier that returns DeviceInfoCollector.getWifiSsid for the Context passed to create();
 * instances come only from that factory because the constructor is private.
 */
package com.telriren.android.deviceinfo;

import android.content.Context;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class ContextSupplier implements Supplier {
    private Context context;

    private ContextSupplier(Context context) {
        this.context = context;
    }

    public static ContextSupplier create(Context context) {
        return new ContextSupplier(context);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getWifiSsid(context);
    }
}
