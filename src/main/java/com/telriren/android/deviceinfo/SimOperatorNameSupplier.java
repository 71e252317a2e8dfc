/*
 * Supplier returning the SIM operator name from the TelephonyManager given at construction. get()
 * goes through getSimOperatorName, which queries the manager on every call.
 */
package com.telriren.android.deviceinfo;

import android.telephony.TelephonyManager;

class SimOperatorNameSupplier
        implements com.telriren.android.core.deviceinfo.supplier.Supplier {
    final TelephonyManager telephonyManager;

    public SimOperatorNameSupplier(TelephonyManager manager) {
        telephonyManager = manager;
    }

    @Override
    public Object get() {
        return getSimOperatorName();
    }

    public String getSimOperatorName() {
        return telephonyManager.getSimOperatorName();
    }
}
