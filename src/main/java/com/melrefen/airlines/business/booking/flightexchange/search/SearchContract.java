package com.melrefen.airlines.business.booking.flightexchange.search;

import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.BookItem;

/**
 * Picking a fare on the exchange detail page ({@link ExchangeResultPresenter}).
 */
public interface SearchContract {

    interface SearchCallback {
        /** The pick is being checked; the screen shows its loading state. */
        void onQueryStart();

        /** The picked fare can be booked: it becomes the trip's book item. */
        void onBookItemLoaded(BookItem bookItem);

        /** The pick cannot be booked. */
        void onBookItemFailed();
    }
}
