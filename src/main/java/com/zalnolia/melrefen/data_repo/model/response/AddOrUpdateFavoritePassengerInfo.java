/*
 * Response holding one passenger record whose type is nested in QueryFavoritePassengerInfo.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class AddOrUpdateFavoritePassengerInfo extends ApiResponseDataTMS {
    public QueryFavoritePassengerInfo.FavorPassengerInfo passenger;
}
