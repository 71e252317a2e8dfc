/*
 * Carries the passenger id and passenger card id that identify a saved passenger entry to delete;
 * both are nullable Long values.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class DeleteFavorPassengerRequest {
    public Long passengerId;
    public Long passengerCardId;

    private DeleteFavorPassengerRequest() {
    }

    public DeleteFavorPassengerRequest(Long passengerId, Long passengerCardId) {
        this.passengerId = passengerId;
        this.passengerCardId = passengerCardId;
    }
}
