/*
 * Request body naming one saved address, by its Long id, to delete.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class DeleteFavorAddressRequest {
    private DeleteFavorAddressRequest() {
    }

    public DeleteFavorAddressRequest(Long addressId) {
        this.addressId = addressId;
    }

    public Long addressId;
}
