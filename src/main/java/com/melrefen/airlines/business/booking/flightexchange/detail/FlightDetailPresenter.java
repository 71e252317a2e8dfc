package com.melrefen.airlines.business.booking.flightexchange.detail;

import android.text.TextUtils;
import android.view.View;

import com.melrefen.airlines.business.booking.flight.detail.FlightCardView;
import com.melrefen.airlines.business.booking.flightexchange.search.FlightItem;

/**
 * Shows the flight picked in the exchange list on the detail page's flight card: its date and
 * times, places, duration and flight numbers. The card has no price or action buttons here.
 */
public class FlightDetailPresenter {

    private final FlightDetailActivity activity;

    public FlightDetailPresenter(FlightDetailActivity activity) {
        this.activity = activity;
    }

    public void bind(FlightDetailModel model) {
        FlightCardView card = activity.mFlightCardView;
        if (card == null) {
            return;
        }
        FlightItem flight = model.getExchangeData().getSelectedFlight();
        if (flight == null) {
            card.setVisibility(View.GONE);
            return;
        }
        card.setVisibility(View.VISIBLE);
        card.setFlightDate(text(flight.getDepDateTime()));
        card.setFlightNo(TextUtils.join(",", flight.getFlightNos()));
        card.setFlightInfo(text(flight.getDepTime()) + " " + text(flight.getDepName()) + " - "
                + text(flight.getArrTime()) + " " + text(flight.getArrName()) + "  "
                + text(flight.getDuration()));
        card.setFullPriceVisibility(View.GONE);
        card.setDetailBtnVisibility(View.GONE);
        card.setRightVisibility(View.GONE);
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }
}
