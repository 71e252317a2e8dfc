/*
 * Queries replenish cards for the given ReplenishCardsRequest; the call itself returns no value.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.request.ReplenishCardsRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface ReplenishCardsRepo extends Repo {
    void queryReplenishCards(ReplenishCardsRequest request);
}
