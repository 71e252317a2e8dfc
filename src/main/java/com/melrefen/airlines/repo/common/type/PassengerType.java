/*
 * Passenger type codes (ADT, CHD, INF and an empty unknown code) and conversion between those
 * codes and their localised labels.
 */
package com.melrefen.airlines.repo.common.type;

import android.content.Context;

import com.zalnolia.melrefen.R;

/**
 * 乘机人类型
 */
public class PassengerType {

    public static final String PASSENGER_TYPE_ADULT = "ADT";//成人
    public static final String PASSENGER_TYPE_CHILDREN = "CHD";//儿童
    public static final String PASSENGER_TYPE_INF = "INF";//婴儿
    public static final String PASSENGER_TYPE_UNKNOWN = "";//未知

    /**
     * Unknown or null values give an empty string. The context is read only when a known code
     * matches.
     */
    public static String format(String value, Context context) {
        if(PASSENGER_TYPE_ADULT.equals(value)) {
            return context.getString(R.string.ticket_book__process2_price_detail_title_adult__text);
        } else if(PASSENGER_TYPE_CHILDREN.equals(value)) {
            return context.getString(R.string.ticket_book__process2_price_detail_title_child__text);
        } else if(PASSENGER_TYPE_INF.equals(value)) {
            return context.getString(R.string.ticket_book__process2_price_detail_title_inf__text);
        } else {
            return "";
        }
    }

    /**
     * Reverse of format: compares the name with each localised label in turn, so the match depends
     * on the current locale. No match, including null, returns the empty unknown code, but the
     * context is always read.
     */
    public static String fromTypeName(Context context, String name) {
        if (context.getString(R.string.ticket_book__process2_price_detail_title_adult__text).equals(name)) {
            return PASSENGER_TYPE_ADULT;
        } else if (context.getString(R.string.ticket_book__process2_price_detail_title_child__text).equals(name)) {
            return PASSENGER_TYPE_CHILDREN;
        } else if (context.getString(R.string.ticket_book__process2_price_detail_title_inf__text).equals(name)) {
            return PASSENGER_TYPE_INF;
        } else
            return PASSENGER_TYPE_UNKNOWN;
    }
}
