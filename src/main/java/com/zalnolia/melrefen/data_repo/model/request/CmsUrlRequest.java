/*
 * Wraps one private url string that is set only through the public constructor.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class CmsUrlRequest {
    private CmsUrlRequest() {
    }

    public CmsUrlRequest(String url) {
        this.url = url;
    }

    private String url;
}
