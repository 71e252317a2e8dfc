/*
 * Extends Repo with one delete call that takes two boxed Long ids, card id first and passenger id
 * second.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface HU0005DeleteFavorPassengerRepo extends Repo {
    void deleteFavorPassenger(Long favorPassengerCardId, Long favorPassengerId);
}
