/*
 * Request body with one numeric id, which outside code must pass to the constructor.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class CancelStoreRequest {
    private CancelStoreRequest() {
    }

    public CancelStoreRequest(long id) {
        this.id = id;
    }

    public long id;
}
