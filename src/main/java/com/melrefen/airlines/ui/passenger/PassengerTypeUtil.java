/*
 * Classifies passengers as adult, child or infant by age. Ages 0–1 are infant, 2–11 child, and 12
 * and over adult. getPassengerType returns the ADT/CHD/INF codes from two date strings.
 * getPassengerTypeText and getPassengerTypeTextByBirthday return localized labels using the same
 * thresholds.
 */
package com.melrefen.airlines.ui.passenger;

import com.melrefen.airlines.common.utils.BirthdayUtil;
import com.zalnolia.melrefen.R;
import com.zalnolia.hnairlib.common.AppHelper;
import com.zalnolia.hnairlib.util.CalendarUtil;
import com.zalnolia.hnairlib.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

public class PassengerTypeUtil {
    /**
     * ADT   成人
     * CHD   儿童
     * INF   婴儿
     */
    public static String getPassengerType(String birthday, String backDate) {
        // A null input yields "", as does an unparseable birthday.
        if (backDate == null || birthday == null) {
            return "";
        }
        Date refDate = DateUtil.parseCompactDate(backDate);
        Date birthdayDate = DateUtil.parseCompactDate(birthday);
        if (birthdayDate == null) {
            return "";
        }

        // Age is measured on `backDate`, but the validity check below compares the birthday with
        // today's date. Example: age 8 on the reference date gives CHD, age 1 gives INF, and age
        // 12 gives ADT.
        int age = BirthdayUtil.getAgeOnDate(birthdayDate, refDate);
        new StringBuilder().append("age:").append(age);
        boolean isTwoYearsOld = age >= 2;
        boolean under12 = age < 12;
        boolean over12 = age >= 12;

        Calendar birthdayCal = Calendar.getInstance();
        birthdayCal.setTime(birthdayDate);
        Calendar todayCal = Calendar.getInstance();

        // 只要年月日，不要时间
        CalendarUtil.clearTime(birthdayCal);
        CalendarUtil.clearTime(todayCal);

        // 出生日期在今天或今天之后视为不合法，返回空字符串
        boolean birthdayAfterToday = birthdayCal.after(todayCal);
        boolean birthdayTheSameDayWithToday = birthdayCal.equals(todayCal);

        if (
                birthdayAfterToday
                        || birthdayTheSameDayWithToday
        ) {
            return "";
        }

        // The three branches cover every integer age, so the final return is reached only if none
        // of them matches.
        if (isTwoYearsOld && under12) {
            return "CHD";
        }
        if (over12) {
            return "ADT";
        }
        if (age < 2) {
            return "INF";
        }
        return "";
    }

    /**
     * 根据年龄获取旅客类型文本
     */
    public static String getPassengerTypeText(int age) {
        if (isInfant(age)) {
            return AppHelper.getApplication().getString(R.string.ticket_book__passenger_info__baby_text);
        } else if (isAdult(age)) {
            return AppHelper.getApplication().getString(R.string.ticket_book__passenger_info__grow_up_text);
        } else {
            return AppHelper.getApplication().getString(R.string.ticket_book__passenger_info__children_text);
        }
    }

    /**
     * Neither date is checked for null before BirthdayUtil receives it.
     */
    public static String getPassengerTypeTextByBirthday(Date birthday, Date refDate) {
        int age = BirthdayUtil.getAgeOnDate(birthday, refDate);
        return getPassengerTypeText(age);
    }

    /**
     * Shares its threshold with the `age < 2` branch in getPassengerType.
     */
    public static boolean isInfant(int age) {
        return age < 2;
    }

    /**
     * Shares its threshold with the `age >= 12` branch in getPassengerType.
     */
    public static boolean isAdult(int age) {
        return age >= 12;
    }
}
