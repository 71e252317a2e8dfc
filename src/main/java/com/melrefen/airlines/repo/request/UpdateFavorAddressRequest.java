/*
 * Wraps one FavorAddressInfo for an update. The private no-arg constructor makes callers pass the
 * address, which is stored as given.
 */
package com.melrefen.airlines.repo.request;

import com.melrefen.airlines.repo.response.DeleteFavorAddressInfo;

public class UpdateFavorAddressRequest {
  private UpdateFavorAddressRequest() {}

  public UpdateFavorAddressRequest(DeleteFavorAddressInfo.FavorAddressInfo address) {
    this.address = address;
  }

  public DeleteFavorAddressInfo.FavorAddressInfo address;
}
