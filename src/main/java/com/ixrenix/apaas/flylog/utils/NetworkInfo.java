/*
 * Resolves the SIM operator once, when the class loads, into the public operator field. Known
 * numeric operator codes map to one of four fixed names, and other codes are kept as the raw
 * operator string.
 */
package com.ixrenix.apaas.flylog.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 网络信息
 */
public class NetworkInfo {
    public static String operator = getOperator();

    private static String getOperator() {
        TelephonyManager telephonyManager = (TelephonyManager) ApplicationContext.context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = telephonyManager.getSimOperator();
        if (!TextUtils.isEmpty(simOperator)) {
            // Parsing only selects the case; the default branch returns the original string, so
            // its text, including any leading zeros, is kept. With no SIM operator the result is
            // "".
            int operator = Integer.valueOf(simOperator);
            switch (operator) {
                case 46000:
                case 46002:
                case 46004:
                case 46007:
                case 46008:
                    return "中国移动";
                case 46001:
                case 46006:
                case 46009:
                    return "中国联通";
                case 46003:
                case 46005:
                case 46011:
                    return "中国电信";
                case 46020:
                    return "中国铁通";
                default:
                    return simOperator;
            }
        }
        return "";
    }
}
