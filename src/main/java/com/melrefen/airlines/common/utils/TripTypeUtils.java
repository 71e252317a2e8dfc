package com.melrefen.airlines.common.utils;

import com.melrefen.airlines.common.type.TripType;

import java.util.List;

/**
 * Trip type checks of the older booking screens. A trip type is 1 one way, 2 round trip, 3 multi
 * city; a trip list holds one entry per leg the user searches.
 */
public final class TripTypeUtils {
    public static final int TRIP_TYPE_ONE_WAY = 1;
    public static final int TRIP_TYPE_ROUND_TRIP = 2;
    public static final int TRIP_TYPE_MULTI = 3;

    private TripTypeUtils() {
    }

    public static boolean isOneWay(int tripType) {
        return tripType == TRIP_TYPE_ONE_WAY;
    }

    public static boolean isRoundTrip(int tripType) {
        return tripType == TRIP_TYPE_ROUND_TRIP;
    }

    public static boolean isMultiTrip(int tripType) {
        return tripType == TRIP_TYPE_MULTI;
    }

    /** One leg searched. */
    public static boolean isOneWay(List<?> tripList) {
        return tripList != null && tripList.size() == 1;
    }

    /** Two legs searched (out and back). */
    public static boolean isRoundTrip(List<?> tripList) {
        return tripList != null && tripList.size() == 2;
    }

    /** A round trip, or either of its two legs. */
    public static boolean isRoundTrip(TripType tripType) {
        return tripType == TripType.ROUND_TRIP || tripType == TripType.ROUND_TRIP_GO
                || tripType == TripType.ROUND_TRIP_BACK;
    }

    /** A trip type was given. */
    public static boolean isValid(TripType tripType) {
        return tripType != null;
    }

    public static boolean isOneWay(TripType tripType) {
        return tripType == TripType.ONE_WAY;
    }

    /** The outbound flight: a one-way trip or the first leg of a round trip. */
    public static boolean isGoTrip(TripType tripType) {
        return tripType == TripType.ONE_WAY || tripType == TripType.ROUND_TRIP_GO;
    }

    /** The return leg of a round trip. */
    public static boolean isBackTrip(TripType tripType) {
        return tripType == TripType.ROUND_TRIP_BACK;
    }

    /** Whether a mileage booking leg has a connection or a stop. */
    public static boolean hasTransit(com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.mvp_model.FlightMsgInfo flightMsgInfo) {
        return flightMsgInfo != null && flightMsgInfo.hasTransit();
    }

    /** Whether a mileage booking leg changes airport between two of its segments. */
    public static boolean hasLocalConnection(com.zalnolia.melrefen.business.ticket_book_credits.ticket_process.mvp_model.FlightMsgInfo flightMsgInfo) {
        return flightMsgInfo != null && flightMsgInfo.hasLocalConnection();
    }
    /**
     * The points of one mileage exchange cart trip for the searched passengers: adults at the
     * fare's points, children at its child points (the adult points when it has none). A trip
     * without a fare, or with unreadable points, counts 0.
     */
    public static double computePrice(
            com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.QueryResultItem item,
            int adultCount, int childCount) {
        if (item == null || item.fareInfo == null || item.fareInfo.getPriceInfo() == null) {
            return 0;
        }
        com.melrefen.airlines.repo.response.flightexchange.PricePoint price = item.fareInfo.getPriceInfo();
        double adult = points(price.getConsumPoint());
        String child = price.getChdConsumPoint();
        double childPoints = child == null || child.isEmpty() ? adult : points(child);
        return adult * adultCount + childPoints * childCount;
    }

    private static double points(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
