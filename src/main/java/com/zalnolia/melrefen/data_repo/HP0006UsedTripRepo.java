/*
 * Extends Repo with the same start and end range query as the future-trip contract, but without a
 * refresh flag.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface HP0006UsedTripRepo extends Repo{

    void queryUsedTrip(String start, String end);
}
