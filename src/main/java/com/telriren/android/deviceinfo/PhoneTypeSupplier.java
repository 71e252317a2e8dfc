/*
 * Supplier returning the phone type from the TelephonyManager given at construction; get()
 * autoboxes the int result to an Integer.
 */
package com.telriren.android.deviceinfo;

import android.telephony.TelephonyManager;

class PhoneTypeSupplier implements com.telriren.android.core.deviceinfo.supplier.Supplier {
    final TelephonyManager telephonyManager;

    public PhoneTypeSupplier(TelephonyManager telephonyManager) {
        this.telephonyManager = telephonyManager;
    }

    @Override
    public Object get() {
        return telephonyManager.getPhoneType();
    }
}
