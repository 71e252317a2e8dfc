package com.selnotro.common.util;

import com.zalnolia.hnairlib.utils.DateUtils;

import java.util.Date;

/**
 * Date text of the older register screens. The pickers and labels write "yyyy-M-d" (no zero
 * padding); requests carry "yyyy-MM-dd"; ID card numbers hold "yyyyMMdd". Parsing accepts any of
 * these (through hnairlib's DateUtils) and gives null for text it cannot read.
 */
public class DateUtil {

    private static final String REQUEST_DATE = "yyyy-MM-dd";
    private static final String DISPLAY_DATE = "yyyy-M-d";

    public static Date parseDate(String text) {
        return DateUtils.parseDate(text);
    }

    /** A label's date ("yyyy-M-d"). */
    public static Date parseDisplayDate(String text) {
        return parseDate(text);
    }

    /** The birthday label's date. */
    public static Date parseBirthdayText(String text) {
        return parseDate(text);
    }

    /** "y-M-d" as the date picker joins it. */
    public static Date parseDashedDate(String text) {
        return parseDate(text);
    }

    /** A request's date ("yyyy-MM-dd"). */
    public static Date parseRequestDate(String text) {
        return parseDate(text);
    }

    /** The birthday of an ID card number ("yyyyMMdd"). */
    public static Date parseIdCardDate(String text) {
        return parseDate(text);
    }

    /** "yyyy-MM-dd"; null for a null date. */
    public static String formatForRequest(Date date) {
        return com.zalnolia.hnairlib.util.DateUtil.formatDate(date, REQUEST_DATE);
    }

    /** "yyyy-M-d", as the labels show a picked day; null for a null date. */
    public static String formatForDisplay(Date date) {
        return com.zalnolia.hnairlib.util.DateUtil.formatDate(date, DISPLAY_DATE);
    }
}
