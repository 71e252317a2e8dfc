/*
 * Converts between passenger type codes (adult, child, infant) and their localized display names,
 * using string resources from a supplied Context. format goes from code to name and fromTypeName
 * goes from name back to code. A code passed through both returns unchanged for the three known
 * types.
 */
package com.zalnolia.melrefen.data_repo.impl.common;

import android.content.Context;

import com.zalnolia.melrefen.R;

public class PassengerType {

    /**
     * 成人
     */
    public static final String PASSENGER_TYPE_ADULT = "ADT";

    /**
     * 儿童
     */
    public static final String PASSENGER_TYPE_CHILDREN = "CHD";

    /**
     * 婴儿
     */
    public static final String PASSENGER_TYPE_INF = "INF";

    /**
     * The empty string also serves as the unknown code, matching what both conversion methods
     * return for unrecognised input.
     */
    public static final String PASSENGER_TYPE_UNKNOWN = "";

    /**
     * 乘客类型代码转为显示名称
     */
    public static String format(String passengerType, Context context) {
        if (PASSENGER_TYPE_ADULT.equals(passengerType)) {
            return context.getString(R.string.ticket_book__process2_price_detail_title_adult__text);
        } else if (PASSENGER_TYPE_CHILDREN.equals(passengerType)) {
            return context.getString(R.string.ticket_book__process2_price_detail_title_child__text);
        } else if (PASSENGER_TYPE_INF.equals(passengerType)) {
            return context.getString(R.string.ticket_book__process2_price_detail_title_inf__text);
        }
        return "";
    }

    /**
     * Names are compared with the strings of the current locale, so a name produced under another
     * locale maps to the empty string.
     */
    public static String fromTypeName(Context context, String name) {
        if (context.getString(R.string.ticket_book__process2_price_detail_title_adult__text).equals(name)) {
            // These literals equal the ADT, CHD and INF constants above, so changing a constant
            // needs the same change here.
            return "ADT";
        } else if (context.getString(R.string.ticket_book__process2_price_detail_title_child__text).equals(name)) {
            return "CHD";
        } else if (context.getString(R.string.ticket_book__process2_price_detail_title_inf__text).equals(name)) {
            return "INF";
        }
        return "";
    }
}
