/*
 * Chooses a flight card from the trip type. It checks one-way first, then round trip, then
 * multi-trip, and returns null for any other type, so callers must handle null.
 */
package com.melrefen.airlines.ui.flight.book;

import com.melrefen.airlines.common.utils.FlightExchangeUtils;
import com.melrefen.airlines.data.model.TripType;

/**
 * Description:航程卡片的工厂类
 */

public class FlightCardFactory {

    public static FlightCardAbs createCard(TripType mFlightTripType) {
        if (FlightExchangeUtils.isOneWay(mFlightTripType)) {
            return new OneWayFlightCardV2();
        } else if (FlightExchangeUtils.isRoundTrip(mFlightTripType)) {
            return new RoundFlightCard();
        } else if (FlightExchangeUtils.isMultiTrip(mFlightTripType)) {
            return new MultiFlightCard();
        }
        return null;
    }
}
