package com.melrefen.airlines.business.booking.flight.presenter;

import com.melrefen.airlines.view.ItemCallback;
import com.melrefen.airlines.view.LoadingView;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo;

/** The fare-pricing step of the flight detail: a fare is picked, priced, and the flight selected. */
public final class PricePresenter {

    private PricePresenter() {
    }

    /** The screen the pricing reports to. */
    public interface Callback extends ItemCallback<QueryResultInfo>, LoadingView {
        /** The priced flight (with its chosen fare) is selected for the current trip. */
        void onFlightSelected(QueryResultInfo flightInfo);
    }
}
