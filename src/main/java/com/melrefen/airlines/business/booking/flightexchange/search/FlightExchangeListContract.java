package com.melrefen.airlines.business.booking.flightexchange.search;

import com.melrefen.airlines.business.booking.flight.list.FlightWrapper;
import com.melrefen.airlines.repo.request.FlightExchangeBackRequest;
import com.melrefen.airlines.repo.response.flightexchange.FlightResult;
import com.melrefen.airlines.ui.flight.result.OrderInfo;
import com.zalnolia.hnairlib.common.PromptMessage;
import com.zalnolia.melrefen.business.ticket_book.query_result.model.TicketSearchInfo;

import java.util.List;

/**
 * The mileage exchange flight list: the outbound (shopping) query, the return-leg query after an
 * outbound fare was picked, and sorting the last answer again.
 */
public interface FlightExchangeListContract {

    interface FlightListView {
        void onFlightsSorted(List<FlightWrapper<FlightItem>> items);

        void onShoppingLoading();

        void onShoppingLoaded(List<FlightWrapper<FlightItem>> items);

        void onShoppingFailed(PromptMessage err);

        void onBackFlightsLoading();

        void onBackFlightsLoaded(List<FlightWrapper<FlightItem>> items);

        void onBackFlightsFailed(PromptMessage err);
    }

    interface Presenter {
        void attachView(FlightListView view);

        /** The last answer, or null before one arrived. */
        FlightResult getFlightResult();

        void queryShoppingFlights(TicketSearchInfo searchInfo, OrderInfo orderInfo);

        void queryBackFlights(FlightExchangeBackRequest request, OrderInfo orderInfo);

        void sortFlights(FlightResult result, OrderInfo orderInfo);
    }
}
