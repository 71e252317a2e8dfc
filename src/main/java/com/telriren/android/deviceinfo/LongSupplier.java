package com.telriren.android.deviceinfo;

import android.content.Context;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class LongSupplier implements Supplier{
    private final Context context;

    public static LongSupplier create(Context context){
        return new LongSupplier(context);
    }

    @Override
    public Object get() throws Throwable {
        return getLong();
    }

    private LongSupplier(Context context){
        this.context = context;
    }

    public Long getLong() {
        return DeviceInfoCollector.getUptime(context);
    }
}
