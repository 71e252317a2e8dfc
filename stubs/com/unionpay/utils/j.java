// Stand-in for the UnionPay SDK's log helper (obfuscated as com.unionpay.utils.j), which no registry serves: only the
// members the payment SDK's tasks call.
package com.unionpay.utils;

import android.util.Log;

public class j {
    /** Debug log. */
    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }

    /** Error log. */
    public static void c(String tag, String msg) {
        Log.e(tag, msg);
    }
}
