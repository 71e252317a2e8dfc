package com.zalnolia.melrefen.business.ticket_book.query_result.result_page_v2;

import com.zalnolia.melrefen.business.ticket_book.query_result.model.QueryResultInfo;

/**
 * One row of a flight detail page: a fare of the flight ({@link #TYPE_FLIGHT}, the flight with that
 * fare as its chosen price) or an extra offer shown below the fares ({@link #TYPE_EXTRA}).
 */
public class FlightItem {
    public static final int TYPE_FLIGHT = 3;
    public static final int TYPE_EXTRA = 9;

    private final int type;
    private final QueryResultInfo info;

    public FlightItem(int type, QueryResultInfo info) {
        this.type = type;
        this.info = info;
    }

    public int getType() {
        return type;
    }

    public QueryResultInfo getInfo() {
        return info;
    }
}
