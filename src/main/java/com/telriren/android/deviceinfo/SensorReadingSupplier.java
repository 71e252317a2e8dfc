package com.telriren.android.deviceinfo;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class SensorReadingSupplier implements Supplier {
    private static SensorReadingSupplier INSTANCE = new SensorReadingSupplier();

    public SensorReadingSupplier() {}

    public static SensorReadingSupplier getInstance(){
        return INSTANCE;
    }

    @Override
    public Object get() throws Throwable {
        return DeviceInfoCollector.getSensorReadingJson();
    }
}
