package com.zalnolia.melrefen.common.util;

import com.melrefen.airlines.repo.response.JifenVerifyPriceInfo;
import com.melrefen.airlines.repo.response.optimize.BaggageTable;
import com.zalnolia.hnairlib.wrap.GsonWrap;

import java.util.ArrayList;
import java.util.List;

/** Baggage rules of a mileage booking's price check, collected over its segments. */
public final class LuggageUtil {

    private LuggageUtil() {
    }

    /** The free baggage allowances of every segment, in segment order; empty when none. */
    public static List<JifenVerifyPriceInfo.MileFreeBaggage> getFreeBaggages(JifenVerifyPriceInfo info) {
        List<JifenVerifyPriceInfo.MileFreeBaggage> result = new ArrayList<>();
        if (info == null || info.segs == null) {
            return result;
        }
        for (JifenVerifyPriceInfo.MileFlightSegDTO seg : info.segs) {
            if (seg != null && seg.baggages != null) {
                for (JifenVerifyPriceInfo.MileFreeBaggage baggage : seg.baggages) {
                    if (baggage != null) {
                        result.add(baggage);
                    }
                }
            }
        }
        return result;
    }

    /**
     * The baggage tables of the segments that have one, in segment order, in the booking screens'
     * table model (the same JSON as the price check's tables); empty when none.
     */
    public static List<BaggageTable> getBaggageTables(JifenVerifyPriceInfo info) {
        List<BaggageTable> result = new ArrayList<>();
        if (info == null || info.segs == null) {
            return result;
        }
        for (JifenVerifyPriceInfo.MileFlightSegDTO seg : info.segs) {
            if (seg != null && seg.baggageTable != null) {
                BaggageTable table = GsonWrap.fromJson(GsonWrap.toJson(seg.baggageTable), BaggageTable.class);
                if (table != null) {
                    result.add(table);
                }
            }
        }
        return result;
    }
}
