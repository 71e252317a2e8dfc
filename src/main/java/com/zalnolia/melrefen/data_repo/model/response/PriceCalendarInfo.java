/*
 * Price calendar response for an origin and destination code, with one PriceDetailInfo per day.
 * Each detail keeps its day as a string and parses it through DateUtils.parseDate on every
 * comparison. Any exception during a comparison is printed and the method returns false. The
 * comparisons check the day, month and year against either a java Calendar or a CalendarDay.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import android.text.TextUtils;

import com.melrefen.airlines.calendar.SimpleMonthAdapter.CalendarDay;
import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;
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
         * 是否是低价提示
         */
        public boolean isLow() {
            // Only the exact lowercase string "yes" counts; null or any other value gives false.
            return "yes".equals(low);
        }

        /**
         * 是否是同一天
         */
        public boolean isEqualsTo(Calendar calendar) {
            // A null calendar or an empty day returns false without parsing.
            if (calendar == null || TextUtils.isEmpty(day)) {
                return false;
            }
            try {
                int days = calendar.get(Calendar.DAY_OF_MONTH);
                int month = DateUtils.getMonth(calendar);
                int year = calendar.get(Calendar.YEAR);
                Date date = DateUtils.parseDate(day);
                // Builds the parsed date in the caller's time zone so both calendars read their
                // fields in the same zone; in a different zone, a time near midnight could fall on
                // another day.
                Calendar calendar1 = Calendar.getInstance(calendar.getTimeZone());
                calendar1.setTime(date);
                int days1 = calendar1.get(Calendar.DAY_OF_MONTH);
                int month1 = DateUtils.getMonth(calendar1);
                int year1 = calendar1.get(Calendar.YEAR);
                // Both months come from DateUtils.getMonth, so whatever numbering it uses applies
                // equally to both sides.
                if (days1 == days && month1 == month && year1 == year) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Compares against the day, month and year fields of a CalendarDay. Unlike the Calendar
         * overload it uses the default time zone, and calendar.month must follow the same
         * numbering as DateUtils.getMonth to match.
         */
        public boolean isEqualsTo(CalendarDay calendar) {
            if (calendar == null || TextUtils.isEmpty(day)) {
                return false;
            }
            try {
                Date date = DateUtils.parseDate(day);
                Calendar calendar1 = Calendar.getInstance();
                calendar1.setTime(date);
                int days1 = calendar1.get(Calendar.DAY_OF_MONTH);
                int month1 = DateUtils.getMonth(calendar1);
                int year1 = calendar1.get(Calendar.YEAR);
                if (days1 == calendar.day && month1 == calendar.month && year1 == calendar.year) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * 对比月份是否相等
         */
        public boolean isMonthEqualsTo(Calendar calendar) {
            // Ignores the day of the month, so any two days in the same month and year match.
            if (calendar == null || TextUtils.isEmpty(day)) {
                return false;
            }
            try {
                int month = DateUtils.getMonth(calendar);
                int year = calendar.get(Calendar.YEAR);
                Date date = DateUtils.parseDate(day);
                Calendar calendar1 = Calendar.getInstance(calendar.getTimeZone());
                calendar1.setTime(date);
                int month1 = DateUtils.getMonth(calendar1);
                int year1 = calendar1.get(Calendar.YEAR);
                if (year1 == year && month1 == month) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }
    }
}
