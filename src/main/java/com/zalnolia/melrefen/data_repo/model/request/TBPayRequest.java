/*
 * Request carrying only a refresh flag.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class TBPayRequest {
    public boolean refresh;
}
