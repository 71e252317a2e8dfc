/*
 * Identifies a saved passenger and a passenger card for deletion. Both ids are boxed Long, so
 * either may be null.
 */
package com.melrefen.airlines.repo.request;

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
