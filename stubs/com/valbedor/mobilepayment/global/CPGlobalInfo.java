// Stand-in for the mobile payment SDK (com.valbedor.mobilepayment), an outside SDK that no registry serves: only the
// members its in-tree tasks call. No billing runs here: with no payment server every payment answers unpaid.
package com.valbedor.mobilepayment.global;

import android.os.Build;

/** The SDK's global pay settings: the terminal, the merchant and the current order the pay page was opened with. */
public class CPGlobalInfo {
    public static String version = "1.0.0";
    public static String pluginVersion = "1.0.0";
    public static String terminalModel = Build.MODEL;
    public static String terminalOs = "Android" + Build.VERSION.RELEASE;
    public static String terminalPhysicalNo = "";
    public static String pluginSerialNo = "";
    public static String deviceId = "";
    public static String merchantId = "";
    public static String merDate = "";
    public static String merOrderNo = "";
    public static String orderInfo = "";
    public static String payMode = "";
    public static String tranType = "";
    /** Path of a plugin config to verify and install; none by default. */
    public static String configPath = null;
    public static boolean useAsyncRequest = false;
    public static boolean reportPendingResult = false;
}
