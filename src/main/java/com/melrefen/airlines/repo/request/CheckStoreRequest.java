/*
 * Same body as StoreRequest; create copies the source's condition and result references, not their
 * contents.
 */
package com.melrefen.airlines.repo.request;

public class CheckStoreRequest extends StoreRequest {

    public static CheckStoreRequest create(StoreRequest source) {
        CheckStoreRequest target = new CheckStoreRequest();
        target.condition = source.condition;
        target.result = source.result;
        return target;
    }

}
