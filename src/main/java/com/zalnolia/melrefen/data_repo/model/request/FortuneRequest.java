/*
 * Request body with one public cid field that callers set directly.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class FortuneRequest {
    public String cid;
}
