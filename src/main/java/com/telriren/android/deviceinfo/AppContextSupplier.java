/*
 * Wraps an Android Context as a Supplier whose get() returns the package name that
 * DeviceInfoCollector.getPackageName reports for it; nothing is cached between calls.
 */
package com.telriren.android.deviceinfo;

import android.content.Context;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class AppContextSupplier implements Supplier {
    private final Context context;

    private AppContextSupplier(Context context) {
        this.context = context;
    }

    public static AppContextSupplier of(Context context) {
        return new AppContextSupplier(context);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getPackageName(context);
    }
}
