package com.telriren.android.deviceinfo;

final class NetworkOperatorSupplier
        implements Suppliers.Supplier {
    public static NetworkOperatorSupplier create() {
        return new NetworkOperatorSupplier();
    }

    @Override
    public Object get() {
        return DeviceInfoCollector.getNetworkOperator();
    }

    private NetworkOperatorSupplier() {
    }
}
