/*
 * Repo contract deleting a favorite contact by its boxed Long id.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface OD0001DeleteFavorContactRepo extends Repo {

    void deleteFavorContact(Long contactId);
}
