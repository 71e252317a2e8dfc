/*
 * Wraps a context and a numeric code as a SafeCall Supplier. call() runs one of two
 * DeviceInfoCollector lookups, and the code given at creation picks which one.
 */
package com.telriren.android.deviceinfo;

import android.content.Context;

import com.telriren.android.collect.deviceinfo.SafeCall.Supplier;

final class DeviceValueFetcher implements Supplier {
    private final Context context;
    private int code;

    private DeviceValueFetcher(Context ctx, int code) {
        context = ctx;
        this.code = code;
    }

    public static DeviceValueFetcher create(Context ctx, int code) {
        return new DeviceValueFetcher(ctx, code);
    }

    @Override
    public Object call() throws Throwable {
        return fetchValue();
    }

    public String fetchValue() {
        if (code == 121) {
            return DeviceInfoCollector.getCpuAbi(context);
        } else if (code == 308) {
            return DeviceInfoCollector.getProcessInfo();
        }
        // Any other code yields an empty string rather than null.
        return "";
    }
}
