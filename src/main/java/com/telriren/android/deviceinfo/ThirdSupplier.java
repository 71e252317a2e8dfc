package com.telriren.android.deviceinfo;

final class ThirdSupplier implements com.telriren.android.core.deviceinfo.supplier.Supplier {
    private static ThirdSupplier instance = new ThirdSupplier();

    public ThirdSupplier() {
    }

    public static ThirdSupplier getInstance() {
        return instance;
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getDeviceManufacturer();
    }
}
