/*
 * Response listing favourite residence entries, reusing the FavorResidenceInfo type nested in
 * DeleteFavorResidenceInfo.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

import java.util.List;

public class QueryFavorResidenceInfo extends ApiResponseDataTMS {
    public List<DeleteFavorResidenceInfo.FavorResidenceInfo> orgDsts;
}
