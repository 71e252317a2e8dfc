/*
 * Extends Repo with add and update calls for a saved passenger that share one parameter shape, the
 * passenger details and a list of that passenger's card entries, both types nested in
 * AddOrUpdateFavoritePassengerRequest.
 */
package com.zalnolia.melrefen.data_repo;

import com.zalnolia.melrefen.data_repo.model.request.AddOrUpdateFavoritePassengerRequest;
import com.zalnolia.hnairlib.data_repo.base.Repo;

import java.util.List;

public interface HU0004AddOrUpdateFavorPassengerRepo extends Repo {
    /**
     * Adding and updating take identical types, so which method the caller picks alone decides the
     * operation.
     */
    void addFavorPassenger(AddOrUpdateFavoritePassengerRequest.AddOrUpdateFavorPassengerInfo updateFavorPassengerInfo, List<AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo> updateFavorCardInfoList);

    /**
     * The card list is passed separately from the passenger info, so both must be supplied
     * together on each call.
     */
    void updateFavorPassenger(AddOrUpdateFavoritePassengerRequest.AddOrUpdateFavorPassengerInfo updateFavorPassengerInfo, List<AddOrUpdateFavoritePassengerRequest.FavorPassengerCardInfo> updateFavorCardInfoList);

}
