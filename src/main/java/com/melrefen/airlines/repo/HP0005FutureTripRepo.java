/*
 * Repo contract querying future trips between two date strings, with a dialog flag.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface HP0005FutureTripRepo extends Repo{
    void queryFutureTrip( String startDate,  String endDate, boolean isShowDialog);
}
