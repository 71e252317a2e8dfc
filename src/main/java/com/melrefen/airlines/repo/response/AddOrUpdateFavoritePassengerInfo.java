/*
 * Server response data carrying one passenger record, reusing the passenger type from the
 * QueryFavoritePassengerInfo response.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class AddOrUpdateFavoritePassengerInfo extends ApiResponseDataTMS {
    public QueryFavoritePassengerInfo.FavorPassengerInfo passenger;
}
