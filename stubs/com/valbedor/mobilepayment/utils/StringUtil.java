// Stand-in for the mobile payment SDK (com.valbedor.mobilepayment), an outside SDK that no registry serves: only the
// members its in-tree tasks call. No billing runs here: with no payment server every payment answers unpaid.
package com.valbedor.mobilepayment.utils;

public class StringUtil {
    /** Null, empty or blank. */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
