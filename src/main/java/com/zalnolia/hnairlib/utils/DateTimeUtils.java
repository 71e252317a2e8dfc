/*
 * Converts durations written like 1h45m into a whole number of minutes.
 */
package com.zalnolia.hnairlib.utils;

public class DateTimeUtils {
    /**
     * 转换格式如： 1h45m 的时长为分钟
     */
    public static int parseDurationMinutes(String value) {
        int minutes = 0;
        if (value != null) {
            // Splitting on h puts the hours before it and the minutes after it: "1h45m" becomes
            // ["1","45m"], giving 60 + 45 = 105.
            String[] parts = value.split("h");
            for (String part : parts) {
                if (part.endsWith("m")) {
                    int idx = part.indexOf("m");
                    String number = part.substring(0, idx);
                    int mi = 0;
                    try {
                        // Parts that do not parse count as 0, so "xh30m" gives 30, and a null
                        // value gives 0.
                        mi = Integer.parseInt(number);
                    } catch (NumberFormatException e) {
                        // ignored
                    }
                    minutes += mi;
                } else {
                    int mi = 0;
                    try {
                        // A part without a trailing m is read as hours, so a bare "90" gives 5400.
                        mi = Integer.parseInt(part);
                    } catch (NumberFormatException e) {
                        // ignored
                    }
                    minutes += mi * 60;
                }
            }
        }
        return minutes;
    }
}
