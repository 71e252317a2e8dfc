/*
 * Returns orgDst typed as DeleteFavorResidenceInfo.FavorResidenceInfo, so that type's changes
 * carry here too.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class UpdateFavorResidenceInfo extends ApiResponseDataTMS {

    public DeleteFavorResidenceInfo.FavorResidenceInfo orgDst;
}
