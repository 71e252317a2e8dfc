/*
 * Identifies one saved address to delete; only the id constructor is public.
 */
package com.melrefen.airlines.repo.request;

public class DeleteFavorAddressRequest {
    public Long addressId;

    private DeleteFavorAddressRequest() {
    }

    public DeleteFavorAddressRequest(Long addressId) {
        this.addressId = addressId;
    }
}
