package com.telriren.android.deviceinfo;

import android.telephony.TelephonyManager;

class CountryIsoProvider implements SessionCleaner.Provider2{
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
