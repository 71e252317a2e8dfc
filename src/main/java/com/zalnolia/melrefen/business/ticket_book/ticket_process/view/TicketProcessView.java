package com.zalnolia.melrefen.business.ticket_book.ticket_process.view;

import com.melrefen.airlines.repo.response.QueryTBPayDetailInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

/**
 * View of the order status query run by TicketProcessHelper. Both methods are optional: a screen
 * that only triggers the query (PayOrderActivity) overrides neither.
 */
public interface TicketProcessView {

    /**
     * The order detail came back; isPaySuccess is the flag the query was started with.
     */
    default void onTicketStatus(boolean isPaySuccess, QueryTBPayDetailInfo info) {
    }

    default void onTicketStatusFailed(boolean isPaySuccess, ApiThrowable throwable) {
    }
}
