/*
 * Identifies one saved credit card to delete by a string id, which only the public constructor
 * sets.
 */
package com.melrefen.airlines.repo.request;

public class DeleteFavorCreditCardRequest {
    public String favorCreditCardId;

    private DeleteFavorCreditCardRequest() {
    }

    public DeleteFavorCreditCardRequest(String favorCreditCardId) {
        this.favorCreditCardId = favorCreditCardId;
    }
}
