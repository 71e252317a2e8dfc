/*
 * Converts raw config field text into arrays, booleans and ints.
 */
package com.melrefen.airlines.config;

public class TableConvert {

    /**
     * 按"&&"分割字符串
     */
    public static String[] splitArray(String s) {
        // A null s throws NullPointerException; "a&&b" gives ["a","b"].
        String[] ss = s.split("&&");
        if (ss != null) {
            return ss;
        } else {
            return new String[0];
        }
    }

    public static String asString(String s) {
        return s;
    }

    public static boolean parseBoolean(String s) {
        // Only "1", or "true" in any case, counts as true; null gives false.
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    public static int parseIntOrZero(String s) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return 0;
        }
    }
}
