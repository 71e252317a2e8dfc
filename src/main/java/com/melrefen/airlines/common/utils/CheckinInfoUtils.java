package com.melrefen.airlines.common.utils;

import com.melrefen.airlines.common.type.TripType;

/** Rules of the flight detail screen by trip type. */
public final class CheckinInfoUtils {

    private CheckinInfoUtils() {
    }

    /**
     * The detail shows one tab per cabin class (first/business, super economy, economy) for a
     * one-way or round trip; a multi-trip segment, or no trip type, shows a single page.
     */
    public static boolean hasCabinTabs(TripType tripType) {
        return TripTypeUtils.isOneWay(tripType) || TripTypeUtils.isRoundTrip(tripType);
    }
}
