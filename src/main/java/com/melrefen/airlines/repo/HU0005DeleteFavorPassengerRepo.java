/*
 * Repo contract deleting a favorite passenger by boxed passenger and card ids.
 */
package com.melrefen.airlines.repo;

import com.zalnolia.hnairlib.data_repo.base.Repo;

public interface HU0005DeleteFavorPassengerRepo extends Repo {

    void deleteFavorPassenger(Long passengerId, Long cardId);
}
