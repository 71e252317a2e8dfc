/*
 * Response model listing favorite residence entries under orgDsts, reusing the type nested in
 * DeleteFavorResidenceInfo.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryFavorResidenceInfo extends ApiResponseDataTMS {
	public List<DeleteFavorResidenceInfo.FavorResidenceInfo> orgDsts;
}
