/*
 * Request body listing the ids of saved contacts to delete; the list passed in is stored by
 * reference, not copied.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import java.util.List;

public class DeleteFavorContactRequest {
    private DeleteFavorContactRequest() {
    }

    public DeleteFavorContactRequest(List<Long> contactIds) {
        this.contactIds = contactIds;
    }

    public List<Long> contactIds;
}
