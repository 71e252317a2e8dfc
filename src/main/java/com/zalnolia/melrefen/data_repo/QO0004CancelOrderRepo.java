/*
 * Extends Repo with one cancel call identified by an order id string.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface QO0004CancelOrderRepo extends Repo {
    void cancelOrder(String orderId);
}
