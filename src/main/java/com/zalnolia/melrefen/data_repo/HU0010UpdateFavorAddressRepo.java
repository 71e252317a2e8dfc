/*
 * Extends Repo with one update call whose argument type is nested inside the
 * DeleteFavorAddressInfo response model, not a request class.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.response.DeleteFavorAddressInfo;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface HU0010UpdateFavorAddressRepo extends Repo {
    void updateFavorAddress(DeleteFavorAddressInfo.FavorAddressInfo favorAddressInfo);
}
