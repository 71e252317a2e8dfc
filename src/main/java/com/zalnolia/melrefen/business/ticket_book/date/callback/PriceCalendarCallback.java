package com.zalnolia.melrefen.business.ticket_book.date.callback;

import com.melrefen.airlines.api.model.flight.PriceCalendarInfo;

import java.util.List;

/**
 * Receives the day prices a {@link com.zalnolia.melrefen.business.ticket_book.date.loader.PriceCalendarLoader}
 * loads, on the main thread. A failed or empty answer arrives as an empty list.
 */
public interface PriceCalendarCallback {
    void onPriceCalendarLoaded(List<PriceCalendarInfo.PriceDetailInfo> priceDetailInfoList);
}
