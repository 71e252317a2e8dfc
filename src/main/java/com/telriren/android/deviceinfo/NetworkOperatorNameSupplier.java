package com.telriren.android.deviceinfo;

import android.telephony.TelephonyManager;

class NetworkOperatorNameSupplier
        implements Providers.Provider2 {
    final TelephonyManager telephonyManager;

    public NetworkOperatorNameSupplier(TelephonyManager manager) {
        telephonyManager = manager;
    }

    @Override
    public Object get() {
        return getNetworkOperatorName();
    }

    public String getNetworkOperatorName() {
        return telephonyManager.getNetworkOperatorName();
    }
}
