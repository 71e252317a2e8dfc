/*
 * Carries the id of one notice, fixed at construction with no setter.
 */
package com.melrefen.airlines.repo.request;

/**
 * 公告信息
 */
public class NewsNoticeDetailRequest {
    private long id;

    public NewsNoticeDetailRequest(long id) {
        this.id = id;
    }
}
