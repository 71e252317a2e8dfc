/*
 * Repo contract whose add and update calls share one parameter shape: a passenger info object plus
 * a list of card infos, both nested types of AddOrUpdateFavoritePassengerRequest.
 */
package com.melrefen.airlines.repo;

import com.melrefen.airlines.repo.request.AddOrUpdateFavoritePassengerRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

import java.util.List;

public interface HU0004AddOrUpdateFavorPassengerRepo extends Repo {

    /**
     * Adds a favorite passenger together with their card list.
     */
    void addFavorPassenger(AddOrUpdateFavoritePassengerRequest.AddOrUpdateFavorPassengerInfo favorPassengerInfo,
                           List<AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo> passengerCardInfoList);


    /**
     * Same arguments as addFavorPassenger, used to change an existing passenger.
     */
    void updateFavorPassenger(AddOrUpdateFavoritePassengerRequest.AddOrUpdateFavorPassengerInfo favorPassengerInfo,
                              List<AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo> passengerCardInfoList);

}
