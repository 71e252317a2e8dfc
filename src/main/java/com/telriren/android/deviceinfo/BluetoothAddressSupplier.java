package com.telriren.android.deviceinfo;

import android.content.Context;

import com.telriren.android.core.deviceinfo.supplier.Supplier;

final class BluetoothAddressSupplier implements Supplier {

    private Context mContext;

    public static BluetoothAddressSupplier create(Context context){
        return new BluetoothAddressSupplier(context);
    }

    @Override
    public Object get() throws Throwable {
        return DeviceInfoCollector.getBluetoothAddress(mContext);
    }

    private BluetoothAddressSupplier(Context context){
        mContext = context;
    }
}
