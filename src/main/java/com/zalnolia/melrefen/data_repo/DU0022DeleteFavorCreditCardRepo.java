/*
 * Extends Repo with one delete call for a saved credit card; its id is a String, unlike the Long
 * ids used by the address deletion.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface DU0022DeleteFavorCreditCardRepo extends Repo {
    void deleteFavorCreditCard(String id);
}
