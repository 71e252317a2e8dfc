package com.telriren.android.deviceinfo;

import android.content.Context;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class SimCountrySupplier implements Supplier {
    private final Context context;

    public static SimCountrySupplier create(Context context){
        return new SimCountrySupplier(context);
    }

    @Override
    public Object get() throws Throwable {
        return getSimCountry();
    }

    private SimCountrySupplier(Context context){
        this.context = context;
    }

    public String getSimCountry() {
        return DeviceInfoCollector.getRomVersion(context);
    }
}
