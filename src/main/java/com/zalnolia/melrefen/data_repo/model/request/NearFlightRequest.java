/*
 * Holds one refresh flag, which is false by default.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class NearFlightRequest {
    public boolean refresh;
}
