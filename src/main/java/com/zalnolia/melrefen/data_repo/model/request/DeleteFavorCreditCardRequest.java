/*
 * Request body naming one saved credit card, by its string id, to delete.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class DeleteFavorCreditCardRequest {
    private DeleteFavorCreditCardRequest() {
    }

    public DeleteFavorCreditCardRequest(String favorCreditCardId) {
        this.favorCreditCardId = favorCreditCardId;
    }

    public String favorCreditCardId;
}
