/*
 * Stateless Supplier built only through create(). Its get() returns
 * DeviceInfoCollector.getNetworkOperator() and needs no Context.
 */
package com.telriren.android.deviceinfo;

final class NetworkOperatorSupplier
        implements com.telriren.android.core.deviceinfo.supplier.Supplier {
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
