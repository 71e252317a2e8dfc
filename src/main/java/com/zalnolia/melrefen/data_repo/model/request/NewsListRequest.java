/*
 * Holds a type string and a style string; both are private and set only through the constructor.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class NewsListRequest {
    private String type;
    private String style;

    public NewsListRequest(String type, String style) {
        this.type = type;
        this.style = style;
    }
}
