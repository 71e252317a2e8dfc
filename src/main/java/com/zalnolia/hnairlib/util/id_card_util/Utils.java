/*
 * Checks the birth-date part of an ID number, in its eight-digit or six-digit form, with loose
 * range checks on year, month and day.
 */
package com.zalnolia.hnairlib.util.id_card_util;

import java.util.Map;

public class Utils {

    /**
     * Filled once from GB2260 when this class is first used, and shared by all callers.
     */
    public static Map regionCodes = GB2260.getRegionCodes();

    /**
     * A null argument is not caught here and throws NullPointerException on the first length call.
     */
    public static boolean isValidBirthday(String b) {
        try {
            int year, month, day;
            if (b.length() == 8) { // 18 - e.g. 19840101
                year = Integer.valueOf(b.substring(0, 4), 10).intValue();
                month = Integer.valueOf(b.substring(4, 6), 10).intValue();
                day = Integer.valueOf(b.substring(6), 10).intValue();
            }
            else if (b.length() == 6) { // 15 - e.g. 840101
                // Six-digit dates are read as years in the 1900s, so 840101 becomes year 1984,
                // month 1, day 1.
                year = Integer.valueOf("19" + b.substring(0, 2), 10).intValue();
                month = Integer.valueOf(b.substring(2, 4), 10).intValue();
                day = Integer.valueOf(b.substring(4), 10).intValue();
            }
            else {
                return false;
            }
            if (year < 1800) {
                return false;
            }
            // Only ranges are checked, not the calendar, so 19840231 passes because day 31 is
            // allowed in any month.
            return (month <= 12 && month != 0) && (day <= 31 && day != 0);
        }
        catch (NumberFormatException e) {
            // Non-digit text such as 1984AB01 ends up here and counts as invalid.
            return false;
        }
    }

}
