package com.telriren.android.deviceinfo;

import android.telephony.TelephonyManager;

class CountryIsoProvider implements com.telriren.android.core.deviceinfo.supplier.Supplier{
    final TelephonyManager telephonyManager;

    public CountryIsoProvider(TelephonyManager manager){this.telephonyManager = manager;}

    @Override
    public Object get() {
        return getNetworkCountryIso();
    }

    public String getNetworkCountryIso() {
        return telephonyManager.getNetworkCountryIso();
    }
}
