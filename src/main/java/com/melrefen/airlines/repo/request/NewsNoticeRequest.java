/*
 * Carries a notice type and style, both fixed at construction since no setters exist.
 */
package com.melrefen.airlines.repo.request;

/**
 * 公告信息
 */
public class NewsNoticeRequest {
    private String type;
    private String style;

    public NewsNoticeRequest(String type, String style) {
        this.type = type;
        this.style = style;
    }
}
