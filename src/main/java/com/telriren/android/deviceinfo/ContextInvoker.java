/*
 * Wraps an Android Context in a Supplier, so that each get() call hands it to
 * DeviceInfoCollector.getBuildInfo and returns that result. Instances come only from create,
 * because the constructor is private.
 */
package com.telriren.android.deviceinfo;

import android.content.Context;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class ContextInvoker implements Supplier {
    private Context context;

    public static ContextInvoker create(Context ctx) {
        ContextInvoker invoker = new ContextInvoker(ctx);
        return invoker;
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getBuildInfo(context);
    }

    private ContextInvoker(Context ctx) {
        this.context = ctx;
    }
}
