/*
 * Wraps one FavorResidenceInfo in the public orgDst field. The private no-arg constructor makes
 * callers supply it, and the field can still be reassigned.
 */
package com.melrefen.airlines.repo.request;

import com.melrefen.airlines.repo.response.DeleteFavorResidenceInfo;

public class UpdateFavorResidenceRequest {
  private UpdateFavorResidenceRequest() {}

  public UpdateFavorResidenceRequest(DeleteFavorResidenceInfo.FavorResidenceInfo orgDst) {
    this.orgDst = orgDst;
  }

  public DeleteFavorResidenceInfo.FavorResidenceInfo orgDst;

}
