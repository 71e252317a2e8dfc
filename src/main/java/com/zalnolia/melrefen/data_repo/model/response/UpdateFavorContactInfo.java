/*
 * Returns the contact typed as QueryFavorContactInfo.FavorContactInfo, so that type's changes
 * carry into this response.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class UpdateFavorContactInfo extends ApiResponseDataTMS {

    public QueryFavorContactInfo.FavorContactInfo contact;

}
