/*
 * Extends Repo with a single delete call identified by a boxed Long id.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface DU0011DeleteFavorAddressRepo extends Repo {
    void deleteFavorAddress(Long id);
}
