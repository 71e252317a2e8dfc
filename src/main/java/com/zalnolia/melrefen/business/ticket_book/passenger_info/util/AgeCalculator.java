package com.zalnolia.melrefen.business.ticket_book.passenger_info.util;

import java.util.Calendar;
import java.util.Date;

/** Ages of the passenger rules. */
public final class AgeCalculator {

    private AgeCalculator() {
    }

    /**
     * Full years from birthday to the given day: the year difference, less one when the birthday's
     * month and day have not yet come in that year (born 2010-03-15: 11 on 2022-03-14, 12 on
     * 2022-03-15).
     */
    public static int getAge(Date birthday, Date at) {
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthday);
        Calendar day = Calendar.getInstance();
        day.setTime(at);
        int age = day.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int month = day.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (month < 0 || (month == 0 && day.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
}
