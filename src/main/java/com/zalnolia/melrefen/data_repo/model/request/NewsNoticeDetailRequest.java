/*
 * Holds one private long id, set only through the constructor.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class NewsNoticeDetailRequest {
    private long id;

    public NewsNoticeDetailRequest(long id) {
        this.id = id;
    }
}
