/*
 * Extends Repo with one argument-free query for saved residences that returns void.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface HU0012QueryFavorResidenceRepo extends Repo {
    void queryFavorResidence();
}
