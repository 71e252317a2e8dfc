/*
 * Response type for deleting a saved passenger, adding no fields to ApiResponseDataTMS.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class DeleteFavoritePassengerInfo extends ApiResponseDataTMS {
}
