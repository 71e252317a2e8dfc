package com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2;

import com.drakeet.multitype.MultiTypeAdapter;
import com.melrefen.airlines.business.booking.flight.detail.QueryContext;

/** What the pages of a flight detail ask of the screen's controller. */
public interface ResultPageController {

    /** The query behind the pages; null before it is set up. */
    QueryContext getQueryContext();

    /** Remembers the adapter showing a page's rows, so the page is refreshed when they change. */
    void bindAdapter(MultiTypeAdapter adapter, FlightData flightData, String key);
}
