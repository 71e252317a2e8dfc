package com.melrefen.airlines.business.booking.flight.presenter;

import android.app.Activity;

import com.melrefen.airlines.common.type.TripType;
import com.melrefen.airlines.common.utils.TripTypeUtils;
import com.zalnolia.hnairlib.utils.ClickThrottle;
import com.zalnolia.melrefen.R;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo;

import java.util.List;

/**
 * Starts booking from the flight detail once every trip has a flight: one flight for one-way, both
 * for a round trip, every segment for a multi-trip. A missing flight shows the list's "choose the
 * flights" note and books nothing.
 */
public class FlightBookingHelper {

    private final Activity activity;
    private final BookingPresenter.Callback callback;

    public FlightBookingHelper(Activity activity, BookingPresenter.Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void book(TripType tripType, QueryResultInfo goFlight, QueryResultInfo backFlight) {
        if (goFlight == null) {
            ClickThrottle.showToast(R.string.ticket_book__query_result__no_select_go_ticket_text);
            return;
        }
        if (TripTypeUtils.isRoundTrip(tripType) && backFlight == null) {
            ClickThrottle.showToast(R.string.ticket_book__query_result__no_select_back_ticket_text);
            return;
        }
        start();
    }

    public void bookMultiTrip(List<QueryResultInfo> flights) {
        if (flights == null || flights.isEmpty() || flights.contains(null)) {
            ClickThrottle.showToast(R.string.ticket_book__query_result__no_select_go_ticket_text);
            return;
        }
        start();
    }

    private void start() {
        if (activity.isFinishing()) {
            return;
        }
        callback.showLoading();
        callback.onTicketRobbed();
    }
}
