/*
 * Extends Repo with a trip query over a start and end string range plus a refresh flag.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface HP0005FutureTripRepo extends Repo {
    void queryFutureTrip(String start, String end, boolean refresh);
}
