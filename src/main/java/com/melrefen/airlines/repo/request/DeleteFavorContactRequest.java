/*
 * Lists the ids of saved contacts to delete; the constructor stores the given list itself, not a
 * copy.
 */
package com.melrefen.airlines.repo.request;

import java.util.List;

public class DeleteFavorContactRequest {
    public List<Long> contactIds;

    private DeleteFavorContactRequest() {
    }

    public DeleteFavorContactRequest(List<Long> contactIds) {
        this.contactIds = contactIds;
    }
}
