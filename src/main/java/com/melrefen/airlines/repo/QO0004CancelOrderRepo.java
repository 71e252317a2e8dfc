/*
 * Repo contract with one void call that cancels an order by uuid.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface QO0004CancelOrderRepo extends Repo {
    void cancelOrder(String uuid);
}
