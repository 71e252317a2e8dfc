/*
 * Carries the single nullable id of a saved residence entry to delete.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class DeleteFavorResidenceRequest {
    public Long orgDstId;

    private DeleteFavorResidenceRequest() {
    }

    public DeleteFavorResidenceRequest(Long orgDstId) {
        this.orgDstId = orgDstId;
    }
}
