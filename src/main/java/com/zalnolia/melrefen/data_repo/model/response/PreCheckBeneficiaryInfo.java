/*
 * Response model that adds a single errorType string to ApiResponseDataTMS.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class PreCheckBeneficiaryInfo extends ApiResponseDataTMS {
	public String errorType;
}
