/*
 * Repo contract that queries replenish cards from a ReplenishCardsRequest and exposes a separate
 * cancel call.
 */
package com.melrefen.airlines.repo.user;

import com.melrefen.airlines.data.common.Repo;
import com.melrefen.airlines.repo.request.ReplenishCardsRequest;

public interface ReplenishCardsRepo extends Repo {

    void queryReplenishCards(ReplenishCardsRequest request);

    void cancel();
}
