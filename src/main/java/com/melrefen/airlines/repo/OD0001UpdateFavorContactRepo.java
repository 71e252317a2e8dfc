/*
 * Repo contract with one void call that updates a contact typed as
 * QueryFavorContactInfo.FavorContactInfo.
 */
package com.melrefen.airlines.repo;

import com.melrefen.airlines.repo.response.QueryFavorContactInfo;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface OD0001UpdateFavorContactRepo extends Repo {

    void updateFavorContact(QueryFavorContactInfo.FavorContactInfo contactInfo);
}
