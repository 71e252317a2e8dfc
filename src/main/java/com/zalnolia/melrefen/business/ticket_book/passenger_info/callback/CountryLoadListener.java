package com.zalnolia.melrefen.business.ticket_book.passenger_info.callback;

import com.melrefen.airlines.model.airport.IssuingCountryInfo;
import com.zalnolia.hnairlib.data_repo.server_api.ApiThrowable;

import java.util.List;

/**
 * Progress of {@link com.zalnolia.melrefen.business.ticket_book.passenger_info.service.CountryLoader#load},
 * told on the main thread: onStart, then onSuccess or onFailed, then onFinish.
 */
public interface CountryLoadListener {
    void onStart();

    /** The countries in the order the server lists them; never null. */
    void onSuccess(List<IssuingCountryInfo> issuingCountryInfos);

    void onFailed(ApiThrowable apiThrowable);

    void onFinish();
}
