/*
 * Repo contract with one void call that submits a ReplenishCardsRequest for a replenish-cards
 * query.
 */
package com.melrefen.airlines.repo;

import com.melrefen.airlines.repo.request.ReplenishCardsRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface ReplenishCardsRepo extends Repo{
    void queryReplenishCards(ReplenishCardsRequest request);
}
