/*
 * Extends Repo with one delete call identified by a single boxed Long id.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface OD0001DeleteFavorContactRepo extends Repo {
    void deleteFavorContact(Long favorContactId);
}
