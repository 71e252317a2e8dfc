/*
 * Computes a person's age in whole years on a given date by comparing calendar year, month and day
 * after both dates pass through the same clearTime step.
 */
package com.melrefen.airlines.common.utils;

import com.zalnolia.hnairlib.util.CalendarUtil;

import java.util.Calendar;
import java.util.Date;

public class BirthdayUtil {

    /**
     * Returns -1 when the compare date falls before the birth date. Otherwise it returns the year
     * difference, reduced by one if the birthday's month and day have not yet been reached in the
     * compare year.
     */
    public static int getAgeOnDate(Date brithDate, Date compareDate) {
        Calendar tempCompareCal = CalendarUtil.getCalendar();
        tempCompareCal.setTime(compareDate);
        CalendarUtil.clearTime(tempCompareCal);

        Calendar tempBirthCal = CalendarUtil.getCalendar();
        tempBirthCal.setTime(brithDate);
        CalendarUtil.clearTime(tempBirthCal);

        if (tempCompareCal.before(tempBirthCal)) {
            return -1;
        }

        int compareYear = tempCompareCal.get(Calendar.YEAR);
        int compareMonth = tempCompareCal.get(Calendar.MONTH);
        int compareDay = tempCompareCal.get(Calendar.DAY_OF_MONTH);

        int birthYear = tempBirthCal.get(Calendar.YEAR);
        int birthMonth = tempBirthCal.get(Calendar.MONTH);
        int birthDay = tempBirthCal.get(Calendar.DAY_OF_MONTH);

        int result = compareYear - birthYear;

        StringBuilder builder = new StringBuilder();
        builder.append("compareDate:")
                .append(compareYear)
                .append("-")
                .append(compareMonth)
                .append("-")
                .append(compareDay)
                .append(",")
                .append("birthDay:")
                .append(birthYear)
                .append("-")
                .append(birthMonth)
                .append("-")
                .append(birthDay);

        // Example: a birth on day 20 of a month, compared 24 years later in the same month on day
        // 19, starts at 24 and drops to 23. Compared on day 20 or later, the result stays 24.
        if (compareMonth > birthMonth) {
            // birthday already passed this year
        } else if (compareMonth == birthMonth) {
            if (compareDay < birthDay) {
                result--;
            }
        } else {
            // An earlier compare month means the birthday is still ahead in that year, so one year
            // is taken off.
            result--;
        }

        return result;
    }
}
