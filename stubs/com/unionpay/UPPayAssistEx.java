/*
 * Stand-in for com.unionpay.UPPayAssistEx of the UnionPay mobile payment SDK (UPPayPluginEx), which
 * no package registry serves. Only the member the app calls.
 */
package com.unionpay;

import android.content.Context;

public class UPPayAssistEx {

    /**
     * Starts the UnionPay payment of the given transaction number. The stand-in has no UnionPay
     * control to open and returns -1 (failure to launch).
     */
    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return -1;
    }
}
