package com.telriren.android.deviceinfo;

import android.app.ActivityManager;
import android.content.Context;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class RunningProcessSupplier implements Supplier {
    private final ActivityManager activityManager;
    private final Context context;

    public static RunningProcessSupplier create(Context context, ActivityManager activityManager) {
        return new RunningProcessSupplier(context, activityManager);
    }

    private RunningProcessSupplier(Context context, ActivityManager activityManager) {
        this.context = context;
        this.activityManager = activityManager;
    }

    @Override // com.telriren.android.core.deviceinfo.reporting.Supplier
    public Object get() {
        return DeviceInfoCollector.getRunningAppsInfo(context, activityManager);
    }
}
