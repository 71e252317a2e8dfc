/*
 * Extends Repo with one update call that takes the FavorContactInfo type nested in the
 * QueryFavorContactInfo response model as its input.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.response.QueryFavorContactInfo;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface OD0001UpdateFavorContactRepo extends Repo {
    void updateFavorContact(QueryFavorContactInfo.FavorContactInfo favorContactInfo);
}
