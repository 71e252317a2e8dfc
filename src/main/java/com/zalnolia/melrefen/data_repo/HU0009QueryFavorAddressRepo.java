/*
 * Extends Repo with one argument-free query for saved addresses that returns void.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface HU0009QueryFavorAddressRepo extends Repo {
    void queryFavorAddress();
}
