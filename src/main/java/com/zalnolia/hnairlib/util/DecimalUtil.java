/*
 * Formats BigDecimal amounts with half-up rounding and subtracts amounts given as decimal strings.
 */
package com.zalnolia.hnairlib.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DecimalUtil {

    /**
     * 格式化小数，保留1位小数，若不足1位小数，自动补0
     */
    public static String formatOneDecimal(BigDecimal value) {
        if (value == null) {
            return "";
        }
        // A null value gives an empty string; otherwise HALF_UP rounds 2.25 to "2.3" and pads 2 to
        // "2.0".
        DecimalFormat fnum = new DecimalFormat("0.0");
        fnum.setRoundingMode(RoundingMode.HALF_UP);
        return fnum.format(value);
    }

    /**
     * 格式化小数，四舍五入保留整数
     */
    public static String formatInteger(BigDecimal value) {
        if (value == null) {
            return "";
        }
        // HALF_UP rounds 2.5 to "3" and -2.5 to "-3", away from zero.
        DecimalFormat fnum = new DecimalFormat("0");
        fnum.setRoundingMode(RoundingMode.HALF_UP);
        return fnum.format(value);
    }

    /**
     * 格式化小数，保留1位小数，若不足1位小数，自动补0
     */
    public static String formatOneDecimalPlaces(BigDecimal value) {
        if (value == null) {
            return "";
        }
        DecimalFormat fnum = new DecimalFormat("0.0");
        fnum.setRoundingMode(RoundingMode.HALF_UP);
        return fnum.format(value);
    }

    public static BigDecimal subtractDecimals(String originTotal, String amout) {
        // BigDecimal keeps the exact decimal digits: "10.50" minus "3.2" gives 7.30; null or
        // non-numeric text throws.
        BigDecimal amount1 = new BigDecimal(originTotal);
        BigDecimal amount2 = new BigDecimal(amout);
        return amount1.subtract(amount2);
    }
}
