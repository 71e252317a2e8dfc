/*
 * Declares void price-calendar lookups, so their results must reach callers through the Repo
 * supertype rather than through return values.
 */
package com.melrefen.airlines.repo.calendar;

import com.melrefen.airlines.data.common.Repo;
import com.melrefen.airlines.data.model.CabinClass;

public interface CP0001PriceCalendarRepo extends Repo {
    /**
     * isCycleTrip is a boxed Boolean, so implementations may receive null besides true and false.
     */
    void getPriceCalendar(Boolean isCycleTrip, String startDate, String endDate, CabinClass cabinClass, String carryOn);

    void getRoundTripPriceCalendar(String startDate, String endDate, CabinClass cabinClass, String carryOn);

    void getCalendarPoint(String startDate, String endDate, CabinClass cabinClass);

    void cancel();
}
