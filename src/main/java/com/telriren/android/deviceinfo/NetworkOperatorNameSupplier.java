/*
 * Supplier returning the TelephonyManager's network operator name. get() delegates to
 * getNetworkOperatorName, which asks the manager afresh each time; a null manager given to the
 * constructor fails only when first queried.
 */
package com.telriren.android.deviceinfo;

import android.telephony.TelephonyManager;

class NetworkOperatorNameSupplier
        implements com.telriren.android.core.deviceinfo.supplier.Supplier {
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
