/*
 * Response returning one updated favourite residence entry, typed as
 * DeleteFavorResidenceInfo.FavorResidenceInfo.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class UpdateFavorResidenceInfo extends ApiResponseDataTMS {
    public DeleteFavorResidenceInfo.FavorResidenceInfo orgDst;
}
