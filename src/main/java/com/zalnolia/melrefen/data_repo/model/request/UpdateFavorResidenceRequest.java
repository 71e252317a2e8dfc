/*
 * Wraps one saved origin-destination entry for an update call; the private no-arg constructor
 * leaves the one-argument constructor as the only way to build it from outside.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import com.zalnolia.melrefen.data_repo.model.response.DeleteFavorResidenceInfo;

public class UpdateFavorResidenceRequest {

    public DeleteFavorResidenceInfo.FavorResidenceInfo orgDst;

    private UpdateFavorResidenceRequest() {
    }

    public UpdateFavorResidenceRequest(DeleteFavorResidenceInfo.FavorResidenceInfo orgDst) {
        this.orgDst = orgDst;
    }


}
