/*
 * Wraps one saved address for an update call; the private no-arg constructor leaves the
 * one-argument constructor as the only way to build it from outside.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import com.zalnolia.melrefen.data_repo.model.response.DeleteFavorAddressInfo;

public class UpdateFavorAddressRequest {

    public DeleteFavorAddressInfo.FavorAddressInfo address;

    private UpdateFavorAddressRequest() {
    }

    public UpdateFavorAddressRequest(DeleteFavorAddressInfo.FavorAddressInfo address) {
        this.address = address;
    }


}
