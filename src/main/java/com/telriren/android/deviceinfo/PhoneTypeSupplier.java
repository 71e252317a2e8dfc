package com.telriren.android.deviceinfo;

import android.telephony.TelephonyManager;

class PhoneTypeSupplier implements SessionCleaner.ValueProvider {
    final TelephonyManager telephonyManager;

    public PhoneTypeSupplier(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    @Override
    public Object get() {
        return telephonyManager.getPhoneType();
    }
}
