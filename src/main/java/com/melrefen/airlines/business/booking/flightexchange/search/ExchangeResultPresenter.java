package com.melrefen.airlines.business.booking.flightexchange.search;

import android.content.Context;
import android.text.TextUtils;

import com.melrefen.airlines.business.booking.flightexchange.detail.FlightDetailModel;
import com.melrefen.airlines.common.type.TripType;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.BookItem;
import com.zalnolia.melrefen.business.ticket_book_credits.query_result.model.FlightSearchItem;

/**
 * Checks a fare picked on the exchange detail page before it becomes the trip's book item: the
 * row must carry a fare with a price point key, and a return-leg pick needs the outbound pick
 * (the current book item) to exist.
 */
public class ExchangeResultPresenter {

    private final Context context;
    private final SearchContract.SearchCallback callback;
    private final FlightDetailModel model;
    private FlightSearchItem bookItem;

    public ExchangeResultPresenter(Context context, SearchContract.SearchCallback callback,
            FlightDetailModel model) {
        this.context = context;
        this.callback = callback;
        this.model = model;
    }

    /** The outbound pick so far (null before one). */
    public void setBookItem(FlightSearchItem bookItem) {
        this.bookItem = bookItem;
    }

    public void search(FlightSearchItem row, BookItem item) {
        callback.onQueryStart();
        boolean hasFare = row != null && item != null && item.getFareInfo() != null
                && !TextUtils.isEmpty(item.getFareInfo().getPricePointKey());
        boolean needsGo = TripType.ROUND_TRIP_BACK.equals(model.getTripType()) && bookItem == null;
        if (!hasFare || needsGo) {
            callback.onBookItemFailed();
            return;
        }
        callback.onBookItemLoaded(item);
    }
}
