package com.telriren.android.deviceinfo;

import android.telephony.TelephonyManager;

class NetworkOperatorSupplier2 implements com.telriren.android.core.deviceinfo.supplier.Supplier {
    final TelephonyManager telephonyManager;

    public NetworkOperatorSupplier2(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    @Override // com.telriren.android.deviceinfo.SessionCleaner.Provider2
    public Object get() {
        return getNetworkOperator();
    }

    public String getNetworkOperator() {
        return this.telephonyManager.getNetworkOperator();
    }
}
