/*
 * Runnable that writes DeviceIdProvider.loadDeviceId(context) into index 3 of an array owned by
 * the caller, so that array needs at least four slots.
 */
package com.telriren.android.deviceinfo;

import android.content.Context;

class IdentifierFillTask
        implements Runnable {
    final String[] results;
    final Context context;

    public IdentifierFillTask(String[] results, Context context) {
        this.results = results;
        this.context = context;
    }

    @Override
    public void run() {
        results[3] = DeviceIdProvider.loadDeviceId(context);
    }
}
