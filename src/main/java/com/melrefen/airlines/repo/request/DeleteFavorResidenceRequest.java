/*
 * Identifies one saved residence by orgDstId, supplied through the public constructor.
 */
package com.melrefen.airlines.repo.request;

public class DeleteFavorResidenceRequest {
    public Long orgDstId;

    private DeleteFavorResidenceRequest() {
    }

    public DeleteFavorResidenceRequest(Long orgDstId) {
        this.orgDstId = orgDstId;
    }
}
