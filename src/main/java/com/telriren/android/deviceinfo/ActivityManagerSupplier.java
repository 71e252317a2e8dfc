/*
 * Adapts memory-status collection to the Supplier interface. The factory captures a Context and an
 * ActivityManager, and each get() call passes both to DeviceInfoCollector.getMemoryStatus and
 * returns that result unchanged.
 */
package com.telriren.android.deviceinfo;

import android.app.ActivityManager;
import android.content.Context;

final class ActivityManagerSupplier
        implements com.telriren.android.core.deviceinfo.supplier.Supplier {
    private final Context context;
    private final ActivityManager activityManager;

    /**
     * Instances can only be made through this factory, because the constructor is private.
     */
    public static ActivityManagerSupplier of(Context context, ActivityManager activityManager) {
        return new ActivityManagerSupplier(context, activityManager);
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getMemoryStatus(context, activityManager);
    }

    private ActivityManagerSupplier(Context context, ActivityManager activityManager) {
        this.context = context;
        this.activityManager = activityManager;
    }
}
