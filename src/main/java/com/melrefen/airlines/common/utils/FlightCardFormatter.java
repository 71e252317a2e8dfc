package com.melrefen.airlines.common.utils;

import android.text.TextUtils;

import com.zalnolia.melrefen.business.ticket_book.ticket_process.mvp_model.BookFlightMsgInfo;

import java.util.List;

/**
 * Texts of the older booking page's flight cards: date with weekday, flight numbers, fare family
 * and cabin.
 */
public final class FlightCardFormatter {

    private FlightCardFormatter() {
    }

    /** "2024-05-01 周三": the date followed by its weekday. */
    public static String formatFlightDate(String flightDate) {
        return FlightUtils.formatDateWithWeekday(flightDate);
    }

    /** The flight numbers joined with " | "; "" for none. */
    public static String formatFlightNos(List<String> fltNos) {
        return FlightUtils.joinWithSeparator(fltNos);
    }

    /** The fare family name and the cabin, separated by a space; a missing part is left out. */
    public static String formatCabins(BookFlightMsgInfo flightMsgInfo) {
        String familyName = flightMsgInfo.getFareFamilyName();
        String cabin = flightMsgInfo.getCabin();
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(familyName)) {
            builder.append(familyName);
        }
        if (!TextUtils.isEmpty(cabin)) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(cabin);
        }
        return builder.toString();
    }
}
