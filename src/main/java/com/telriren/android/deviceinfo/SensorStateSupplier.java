package com.telriren.android.deviceinfo;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class SensorStateSupplier implements Supplier {
    private static SensorStateSupplier INSTANCE = new SensorStateSupplier();

    public SensorStateSupplier() {}

    public static SensorStateSupplier getInstance(){
        return  INSTANCE;
    }

    @Override
    public Object get() throws Throwable {
        return DeviceInfoCollector.getSensorStateJson();
    }
}
