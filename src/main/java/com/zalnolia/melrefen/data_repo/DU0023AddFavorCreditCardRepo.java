/*
 * Declares one add call taking an AddFavoriteCreditCardRequest; unlike the query, update and
 * delete credit card contracts, it does not extend Repo.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.request.AddFavoriteCreditCardRequest;

public interface DU0023AddFavorCreditCardRepo {
    void addFavorCreditCard(AddFavoriteCreditCardRequest addFavoriteCreditCardRequest);

}
