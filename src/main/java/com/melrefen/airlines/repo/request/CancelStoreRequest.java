/*
 * Request body naming the saved search to remove by its id.
 */
package com.melrefen.airlines.repo.request;

public class CancelStoreRequest {
    public long id;

    private CancelStoreRequest() {}

    public CancelStoreRequest(long id) {
        this.id = id;
    }
}
