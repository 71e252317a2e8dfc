/*
 * Supplier that reads the network country ISO code from the TelephonyManager given to its
 * constructor. get() and getNetworkCountryIso query it on every call, and a null manager throws
 * only at that point.
 */
package com.telriren.android.deviceinfo;

import android.telephony.TelephonyManager;

class NetworkCountryIsoSupplier
        implements com.telriren.android.core.deviceinfo.supplier.Supplier {
    final TelephonyManager telephonyManager;

    public NetworkCountryIsoSupplier(TelephonyManager manager) {
        telephonyManager = manager;
    }

    @Override
    public Object get() {
        return getNetworkCountryIso();
    }

    public String getNetworkCountryIso() {
        return telephonyManager.getNetworkCountryIso();
    }
}
