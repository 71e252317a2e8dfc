package com.telriren.android.deviceinfo;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class DisplayInfoSupplier implements Supplier {

    private static DisplayInfoSupplier INSTANCE = new DisplayInfoSupplier();

    public DisplayInfoSupplier() {}

    public static DisplayInfoSupplier getInstance(){
        return INSTANCE;
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getDisplayInfo();
    }
}
