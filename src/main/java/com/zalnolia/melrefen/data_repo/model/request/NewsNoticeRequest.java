/*
 * Holds one private type string, set only through the constructor.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class NewsNoticeRequest {
    private String type;

    public NewsNoticeRequest(String type) {
        this.type = type;
    }
}
