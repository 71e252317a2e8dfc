package com.telriren.android.deviceinfo;

import android.bluetooth.BluetoothAdapter;

import com.telriren.android.shell.inter.InvokeHandler;

class BluetoothAdapterProvider implements InvokeHandler{
    public BluetoothAdapterProvider() {}

    @Override
    public Object invoke() {
        return getAdapter();
    }

    public BluetoothAdapter getAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }
}
