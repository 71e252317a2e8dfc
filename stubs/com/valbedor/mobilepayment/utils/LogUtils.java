// Stand-in for the mobile payment SDK (com.valbedor.mobilepayment), an outside SDK that no registry serves: only the
// members its in-tree tasks call. No billing runs here: with no payment server every payment answers unpaid.
package com.valbedor.mobilepayment.utils;

import android.util.Log;

public class LogUtils {
    public static void d(String msg) {
        Log.d("mobilepayment", String.valueOf(msg));
    }
}
