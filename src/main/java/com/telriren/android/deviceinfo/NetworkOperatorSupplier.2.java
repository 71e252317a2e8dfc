/*
 * Provides the network operator name from the given TelephonyManager as a
 * SessionCleaner.ValueProvider; get() delegates to getOperatorName, which queries the manager on
 * every call.
 */
package com.telriren.android.deviceinfo;

import android.telephony.TelephonyManager;

class NetworkOperatorSupplier implements SessionCleaner.ValueProvider {
    final TelephonyManager telephonyManager;

    public NetworkOperatorSupplier(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    @Override
    public Object get() {
        return getOperatorName();
    }

    public String getOperatorName() {
        return telephonyManager.getNetworkOperatorName();
    }
}
