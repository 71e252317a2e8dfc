/*
 * Extends Repo with two price-calendar queries keyed by origin and destination city strings and a
 * start date; both return void.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface CP0001PriceCalendarRepo extends Repo {
    void getPriceCalendar(String fromCity, String toCity, String startDate);

    /**
     * Round-trip form takes the same three arguments in the same order plus an end date.
     */
    void getRoundTripPriceCalendar(String fromCity, String toCity, String startDate, String endDate);

}
