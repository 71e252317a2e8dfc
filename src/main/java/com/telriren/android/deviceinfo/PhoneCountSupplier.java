/*
 * InvokeHandler that returns the TelephonyManager's phone count, boxed as an Integer, on each
 * invoke(). TelephonyManager.getPhoneCount exists from API level 23.
 */
package com.telriren.android.deviceinfo;

import android.telephony.TelephonyManager;

import com.telriren.android.shell.inter.InvokeHandler;

class PhoneCountSupplier
        implements InvokeHandler {
    final TelephonyManager telephonyManager;

    public PhoneCountSupplier(TelephonyManager manager) {
        telephonyManager = manager;
    }

    @Override
    public Object invoke() {
        return getPhoneCount();
    }

    public Integer getPhoneCount() {
        return telephonyManager.getPhoneCount();
    }
}
