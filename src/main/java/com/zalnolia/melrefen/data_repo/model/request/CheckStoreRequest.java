/*
 * Builds a CheckStoreRequest from an existing StoreRequest by copying only its condition and
 * result fields; the source must not be null.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class CheckStoreRequest extends StoreRequest {

    public static CheckStoreRequest create(StoreRequest request) {
        CheckStoreRequest request1 = new CheckStoreRequest();
        request1.condition = request.condition;
        request1.result = request.result;
        return request1;
    }
}
