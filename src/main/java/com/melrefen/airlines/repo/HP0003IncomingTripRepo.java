/*
 * Repo contract querying incoming trips with an appearance flag and a Source.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;
import com.zalnolia.hnairlib.data_repo.server_api.Source;

public interface HP0003IncomingTripRepo extends Repo {

    void queryIncomingTrip(boolean isAppear, Source source);
}
