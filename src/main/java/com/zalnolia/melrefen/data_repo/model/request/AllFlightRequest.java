/*
 * Request body with a single string field, refresh.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class AllFlightRequest {
    public String refresh;
}
