/*
 * Response returning one updated favourite contact, typed as
 * QueryFavorContactInfo.FavorContactInfo.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class UpdateFavorContactInfo extends ApiResponseDataTMS {
    public QueryFavorContactInfo.FavorContactInfo contact;
}
