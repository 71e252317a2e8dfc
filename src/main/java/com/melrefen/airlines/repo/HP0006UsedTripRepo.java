/*
 * Repo contract querying used trips between start and end date strings.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface HP0006UsedTripRepo extends Repo {

    void queryUsedTrip(String startDate, String endDate);

}
