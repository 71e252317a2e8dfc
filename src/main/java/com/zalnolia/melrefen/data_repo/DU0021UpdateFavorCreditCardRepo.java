/*
 * Extends Repo with one update call for a saved credit card, passed as five separate strings, not
 * a request object.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface DU0021UpdateFavorCreditCardRepo extends Repo {
    void updateFavorCreditCard(String id, String paymentAddress, String cardNo,
                               String personName, String expDate);

}
