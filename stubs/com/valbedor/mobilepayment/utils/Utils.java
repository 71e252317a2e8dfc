// Stand-in for the mobile payment SDK (com.valbedor.mobilepayment), an outside SDK that no registry serves: only the
// members the app calls. No billing runs here: every payment answers unpaid unless a test sets it paid.
package com.valbedor.mobilepayment.utils;

import android.net.Uri;

import com.valbedor.mobilepayment.global.ResultInfo;

public class Utils {
    public static final String CODE_SUCCESS = "0000";
    public static final String CODE_UNPAID = "9999";

    private static volatile String packageName;
    private static volatile boolean paid = false;

    /** Sets up the SDK with the host app's package name. */
    public static void x(String hostPackageName) {
        packageName = hostPackageName;
    }

    /** Reads the payment result the pay page returned through the given Uri. */
    public static ResultInfo n(Uri uri) {
        if (paid) {
            return new ResultInfo(CODE_SUCCESS, "paid");
        }
        return new ResultInfo(CODE_UNPAID, "unpaid");
    }

    /** For tests only: makes the next results report a completed payment. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }
}
