/*
 * Wraps one bordInfo string; the field is private with no accessor, so only the constructor sets
 * it.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class BordInfoRequest {
    public BordInfoRequest(String bordInfo) {
        this.bordInfo = bordInfo;
    }

    private String bordInfo;
}
