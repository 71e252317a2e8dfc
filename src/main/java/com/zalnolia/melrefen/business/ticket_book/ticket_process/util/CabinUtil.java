package com.zalnolia.melrefen.business.ticket_book.ticket_process.util;

import android.text.TextUtils;

import com.melrefen.airlines.repo.response.JifenVerifyPriceInfo;

/**
 * Cabins and baggage tips of a mileage booking's price check, per direction: the return segments
 * carry segType "R", every other segment belongs to the outbound flight.
 */
public final class CabinUtil {
    private static final String RETURN_SEG = "R";

    private CabinUtil() {
    }

    /** The cabins of the outbound segments, in order, joined by commas; "" when none. */
    public static String getGoCabin(JifenVerifyPriceInfo info) {
        return join(info, false, true);
    }

    /** The cabins of the return segments, in order, joined by commas; "" when none. */
    public static String getBackCabin(JifenVerifyPriceInfo info) {
        return join(info, true, true);
    }

    /** The baggage tips of the outbound segments (distinct, in order) joined by line breaks. */
    public static String getGoBaggageTip(JifenVerifyPriceInfo info) {
        return join(info, false, false);
    }

    /** The baggage tips of the return segments (distinct, in order) joined by line breaks. */
    public static String getBackBaggageTip(JifenVerifyPriceInfo info) {
        return join(info, true, false);
    }

    private static String join(JifenVerifyPriceInfo info, boolean back, boolean cabins) {
        if (info == null || info.segs == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (JifenVerifyPriceInfo.MileFlightSegDTO seg : info.segs) {
            if (seg == null || RETURN_SEG.equals(seg.segType) != back) {
                continue;
            }
            String value = cabins ? seg.cabin : seg.baggageTip;
            if (TextUtils.isEmpty(value) || (!cabins && builder.indexOf(value) >= 0)) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(cabins ? "," : "\n");
            }
            builder.append(value);
        }
        return builder.toString();
    }
}
