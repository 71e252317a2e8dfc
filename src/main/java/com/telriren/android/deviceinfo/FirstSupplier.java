package com.telriren.android.deviceinfo;

final class FirstSupplier implements ReportCollector.Supplier{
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
