/*
 * Extends Repo with one argument-free query for saved credit cards; it returns void.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface DU0020QueryFavorCreditCardRepo extends Repo {
    void queryFavorCreditCard();
}
