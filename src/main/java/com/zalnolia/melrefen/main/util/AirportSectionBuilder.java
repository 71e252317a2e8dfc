package com.zalnolia.melrefen.main.util;

import com.melrefen.airlines.repo.response.QueryAirportInfo;

import java.util.ArrayList;
import java.util.List;

/** Builds the fixed sections of the airport list. */
public final class AirportSectionBuilder {
    /** At most this many airports are shown as history. */
    public static final int MAX_HISTORY = 6;

    private AirportSectionBuilder() {
    }

    /** The history section: the given airports without nulls and repeated codes, at most MAX_HISTORY. */
    public static List<QueryAirportInfo.AirportInfo> buildHistoryList(List<QueryAirportInfo.AirportInfo> airports) {
        List<QueryAirportInfo.AirportInfo> result = new ArrayList<>();
        if (airports == null) {
            return result;
        }
        List<String> codes = new ArrayList<>();
        for (QueryAirportInfo.AirportInfo info : airports) {
            if (info == null || codes.contains(info.code)) {
                continue;
            }
            codes.add(info.code);
            result.add(info);
            if (result.size() >= MAX_HISTORY) {
                break;
            }
        }
        return result;
    }
}
