/*
 * Extends Repo with one trip query taking a refresh flag and a Source, in that order.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;
import com.zalnolia.hnairlib.data_repo.server_api.Source;

public interface HP0003IncomingTripRepo extends Repo {
    void queryIncomingTrip(boolean refresh,Source source);
}
