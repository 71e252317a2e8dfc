package com.zalnolia.melrefen.main.cache;

import com.zalnolia.melrefen.business.ticket_book.select_airport.model.AirportInfo;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;

/**
 * The airport lookups of the booking home screen as Rx streams, over
 * {@link com.zalnolia.melrefen.main.airport.AirportCache}.
 */
public final class AirportCache {
    private AirportCache() {
    }

    /** Emits the airport of the code, or fails with NoSuchElementException when it is unknown. */
    public static Observable<AirportInfo> getAirport(final String code) {
        return Observable.fromCallable(() -> {
            AirportInfo info = com.zalnolia.melrefen.main.airport.AirportCache.getAirport(code);
            if (info == null) {
                throw new NoSuchElementException("unknown airport " + code);
            }
            return info;
        });
    }

    public static void saveRecent(List<AirportInfo> airports) {
        com.zalnolia.melrefen.main.airport.AirportCache.saveRecent(airports);
    }
}
