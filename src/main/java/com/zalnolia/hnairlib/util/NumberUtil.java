package com.zalnolia.hnairlib.util;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * Lenient number parsing and formatting for values that come from the server or the config tables as text
 * ("12", "12.50", "1.0", null).
 */
public class NumberUtil {

    /** Chinese numerals by their Arabic text, "1" -> "一" ... "12" -> "十二" (for counts such as months). */
    public static final Map<String, String> numberNames = new HashMap<>();

    static {
        String[] digits = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        for (int i = 0; i < 100; i++) {
            String name;
            if (i < 10) {
                name = digits[i];
            } else {
                name = (i / 10 == 1 ? "" : digits[i / 10]) + "十" + (i % 10 == 0 ? "" : digits[i % 10]);
            }
            numberNames.put(String.valueOf(i), name);
        }
    }

    /** The integer part of a number written as text; 0 for null, empty or non-numeric text. */
    public static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        String text = value.trim();
        if (text.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            try {
                return new BigDecimal(text).intValue();
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    /** Same as {@link #parseInt(String)}. */
    public static int toInt(String value) {
        return parseInt(value);
    }

    /** A number without trailing zeros, in plain notation: 8.50 -> "8.5", 8.0 -> "8"; null gives "". */
    public static String format(BigDecimal value) {
        if (value == null) {
            return "";
        }
        String text = value.stripTrailingZeros().toPlainString();
        return "-0".equals(text) ? "0" : text;
    }

    /** A numeric text normalised by {@link #format(BigDecimal)} ("1.0" -> "1"); other text is returned as it is. */
    public static String formatNumber(String value) {
        if (value == null) {
            return "";
        }
        try {
            return format(new BigDecimal(value.trim()));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /** Any value (a Number, a numeric text, or anything else) as normalised number text; null gives "". */
    public static String toNumberString(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof BigDecimal) {
            return format((BigDecimal) value);
        }
        return formatNumber(String.valueOf(value));
    }
}
