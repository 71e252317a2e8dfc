/*
 * Extends Repo with one return itinerary query taking only origin and destination city strings.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface OD0004QueryBackAirItineraryRepo extends Repo {
    void queryBackAirItinerary(String fromCity,String toCity);
}
