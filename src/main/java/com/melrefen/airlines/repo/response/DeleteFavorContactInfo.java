/*
 * Response type with no data beyond the common response base.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class DeleteFavorContactInfo extends ApiResponseDataTMS {
	public DeleteFavorContactInfo() {
	}
}
