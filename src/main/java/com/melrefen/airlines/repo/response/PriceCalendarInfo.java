/*
 * Holds a response listing per-day prices between an origin and a destination, and lets each entry
 * be matched against a calendar day, a calendar month or a DateInfo. Each matcher parses the
 * entry's day string with DateUtils.parseDate, loads it into a Calendar and compares fields. Any
 * parse failure is printed and treated as no match. The low flag marks entries reported as
 * lowest-price days.
 */
package com.melrefen.airlines.repo.response;

import android.text.TextUtils;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;
import com.melrefen.airlines.domain.calendar.DateInfo;

import com.zalnolia.hnairlib.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PriceCalendarInfo extends ApiResponseDataTMS {
    public String orgCode;
    public String dstCode;
    public List<PriceDetailInfo> priceCalandar;
    public static class PriceDetailInfo {
        public String day;
        public String price;
        public String low;

        /**
         * True only when day, month and year all equal the calendar's; a null calendar or an empty
         * day gives false.
         */
        public boolean isEqualsTo(Calendar calendar) {
            if (calendar != null && !TextUtils.isEmpty(day)) {
                try {
                    int targetDay = calendar.get(Calendar.DAY_OF_MONTH);
                    int targetMonth = DateUtils.getMonth(calendar);
                    int targetYear = calendar.get(Calendar.YEAR);
                    Date datePrice = DateUtils.parseDate(day);
                    // Built in the target's time zone so both sets of fields are read in the same
                    // zone before comparing.
                    Calendar calendarPrice = Calendar.getInstance(calendar.getTimeZone());
                    calendarPrice.setTime(datePrice);
                    int day1 = calendarPrice.get(Calendar.DAY_OF_MONTH);
                    int month1 = DateUtils.getMonth(calendarPrice);
                    int year1 = calendarPrice.get(Calendar.YEAR);
                    if (day1 == targetDay && month1 == targetMonth && year1 == targetYear) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        /**
         * Compares only year and month, so an entry on any day of the target month matches, e.g.
         * "the 3rd" and "the 28th" of the same month.
         */
        public boolean isMonthEqualsTo(Calendar calendar) {
            if (calendar != null && !TextUtils.isEmpty(day)) {
                try {
                    int targetMonth = DateUtils.getMonth(calendar);
                    int targetYear = calendar.get(Calendar.YEAR);
                    Date datePrice = DateUtils.parseDate(day);
                    Calendar calendarPrice = Calendar.getInstance(calendar.getTimeZone());
                    calendarPrice.setTime(datePrice);
                    int month1 = DateUtils.getMonth(calendarPrice);
                    int year1 = calendarPrice.get(Calendar.YEAR);
                    if (year1 == targetYear && month1 == targetMonth) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
        /**
         * Compares against DateInfo's plain day, month and year numbers, so DateInfo.month must
         * use the same numbering as DateUtils.getMonth.
         */
        public boolean isEqualsTo(DateInfo dateInfo) {
            if (dateInfo != null && !TextUtils.isEmpty(this.day)) {
                try {
                    Date datePrice = DateUtils.parseDate(this.day);
                    // Fields are read in the default time zone, as DateInfo carries no zone of its
                    // own.
                    Calendar calendarPrice = Calendar.getInstance();
                    calendarPrice.setTime(datePrice);
                    int day = calendarPrice.get(Calendar.DAY_OF_MONTH);
                    int month = DateUtils.getMonth(calendarPrice);
                    int year = calendarPrice.get(Calendar.YEAR);
                    if (day == dateInfo.day
                            && month == dateInfo.month
                            && year == dateInfo.year) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }


        /**
         * Only the exact lowercase string "yes" counts; null or any other value gives false.
         */
        public boolean isLow() {
            return "yes".equals(low);
        }
    }
}
