package com.telriren.android.deviceinfo;

final class FirstSupplier implements com.telriren.android.core.deviceinfo.supplier.Supplier{
    private static FirstSupplier instance = new FirstSupplier();
    public FirstSupplier (){}
    public static FirstSupplier getInstance(){
        return instance;
    }
    @Override
    public Object get() {
        return DeviceInfoCollector.getMacAddress();
    }

}
