/*
 * Price calendar response: a list of daily prices between an origin and a destination code. Each
 * PriceDetailInfo stores its day as a compact date string and parses it again on every comparison.
 * A null date, an empty day or a failed parse makes each comparison return false. isLow reads the
 * low flag.
 */
package com.melrefen.airlines.api.model.flight;

import android.text.TextUtils;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;
import com.melrefen.airlines.domain.calendar.DateInfo;
import com.zalnolia.hnairlib.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PriceCalendarInfo extends ApiResponseDataTMS {
    public List<PriceDetailInfo> priceCalandar;
    public String orgCode;
    public String dstCode;

    /**
     * Pairs a tag price with the tag it matches, both as strings.
     */
    public static class TagPriceInfo {
        public String tagPrice;
        public String matchTag;
    }

    public static class PriceDetailInfo {
        public String day;
        public String price;
        public String low;

        /**
         * 标签价格
         */
        public List<TagPriceInfo> tagPrices;

        /**
         * Compares year, month and day of the given Calendar with the parsed day. The parsed Date
         * is read in the given Calendar's time zone, so both sides use the same zone, and hours
         * and minutes are ignored.
         */
        public boolean isEqualsTo(Calendar date) {
            if (date == null || TextUtils.isEmpty(day)) {
                return false;
            }
            try {
                // DateUtil.getMonth is used on both sides, so whichever month base it uses cancels
                // out.
                final int month1 = DateUtil.getMonth(date);
                final int dayOfMonth1 = date.get(Calendar.DAY_OF_MONTH);
                final int year1 = date.get(Calendar.YEAR);

                final Date time = DateUtil.parseCompactDate(day);
                Calendar calendar = Calendar.getInstance(date.getTimeZone());
                calendar.setTime(time);
                final int month2 = DateUtil.getMonth(calendar);
                final int dayOfMonth2 = calendar.get(Calendar.DAY_OF_MONTH);
                final int year2 = calendar.get(Calendar.YEAR);

                if (dayOfMonth1 == dayOfMonth2 && month1 == month2 && year1 == year2) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        }

        /**
         * Same check against a DateInfo, but the parsed date is read in the device's default time
         * zone. Its month from DateUtil.getMonth is compared directly with date.month, so DateInfo
         * must use the same month base.
         */
        public boolean isEqualsTo(DateInfo date) {
            if (date == null || TextUtils.isEmpty(day)) {
                return false;
            }
            try {
                final Date time = DateUtil.parseCompactDate(day);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(time);
                final int month2 = DateUtil.getMonth(calendar);
                final int dayOfMonth2 = calendar.get(Calendar.DAY_OF_MONTH);
                final int year2 = calendar.get(Calendar.YEAR);

                if (dayOfMonth2 == date.day && month2 == date.month && year2 == date.year) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        }

        /**
         * Like isEqualsTo(Calendar), but only year and month must match; for example, any day in
         * the same month and year returns true.
         */
        public boolean isMonthEqualsTo(Calendar date) {
            if (date == null || TextUtils.isEmpty(day)) {
                return false;
            }
            try {
                final int month1 = DateUtil.getMonth(date);
                final int year1 = date.get(Calendar.YEAR);

                final Date time = DateUtil.parseCompactDate(day);
                Calendar calendar = Calendar.getInstance(date.getTimeZone());
                calendar.setTime(time);
                final int month2 = DateUtil.getMonth(calendar);
                final int year2 = calendar.get(Calendar.YEAR);

                if (year2 == year1 && month2 == month1) {
                    return true;
                }
            } catch (Exception e) {
                return false;
            }
            return false;
        }

        /**
         * True only for the exact lowercase string "yes"; null, "Yes" or "true" give false.
         */
        public boolean isLow() {
            return "yes".equals(low);
        }
    }
}
