/*
 * Extends Repo with one order-creation call whose inputs all travel in a
 * CreateUpgradeOrderRequest; it returns void.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.request.CreateUpgradeOrderRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface GU0003CreateUpgradeRepo extends Repo {
    void createUpgradeOrder(CreateUpgradeOrderRequest createUpgradeOrderRequest);
}
