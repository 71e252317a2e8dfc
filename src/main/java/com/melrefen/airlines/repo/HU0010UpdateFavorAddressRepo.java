/*
 * Repo contract with one void call that updates an address typed as
 * DeleteFavorAddressInfo.FavorAddressInfo.
 */
package com.melrefen.airlines.repo;

import com.melrefen.airlines.repo.response.DeleteFavorAddressInfo;
import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface HU0010UpdateFavorAddressRepo extends Repo {
    void updateFavorAddress(DeleteFavorAddressInfo.FavorAddressInfo favorAddressInfo);
}
