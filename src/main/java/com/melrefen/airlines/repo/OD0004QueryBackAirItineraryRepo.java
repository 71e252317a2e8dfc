/*
 * Repo contract querying the return itinerary by uuid and session id.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface OD0004QueryBackAirItineraryRepo extends Repo{
    void queryBackAirItinerary(String uuid, String sessionId);
}
