package com.melrefen.airlines.business.booking.flight.detail;

import android.text.TextUtils;
import android.view.View;

import com.melrefen.airlines.repo.response.optimize.AirItinerary;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.FlightPageData;
import com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2.QueryResultController;

/**
 * Fills the flight card at the top of the flight detail with the flight shown: date, flight
 * numbers, times and duration. The card's price and buttons have no use on this screen and are
 * hidden.
 */
class FlightCardHelper {

    private final FlightDetailActivity activity;

    FlightCardHelper(FlightDetailActivity activity) {
        this.activity = activity;
    }

    void bind(QueryResultController controller) {
        FlightCardView card = activity.mFlightCardView;
        FlightPageData page = controller.getFlightData().getPageData();
        AirItinerary itinerary = page == null ? null : page.getAirItinerary();
        if (card == null || itinerary == null) {
            return;
        }
        card.setTopTip(null);
        card.setFlightDate(itinerary.getDepDate());
        if (itinerary.getFltNosList() != null && !itinerary.getFltNosList().isEmpty()) {
            card.setFlightNo(TextUtils.join(",", itinerary.getFltNosList()));
            card.setFlightNoVisibility(View.VISIBLE);
        } else {
            card.setFlightNoVisibility(View.GONE);
        }
        String times = itinerary.getDepTime() + "-" + itinerary.getArrTime();
        String duration = itinerary.getDurationCN();
        card.setFlightInfo(TextUtils.isEmpty(duration) ? times : times + " " + duration);
        card.setFullPriceVisibility(View.GONE);
        card.setDetailBtnVisibility(View.GONE);
        card.setRightVisibility(View.GONE);
    }
}
