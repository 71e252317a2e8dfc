/*
 * Wraps the single platform string passed to its constructor.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class GetStateRequest {
    public String platform;

    public GetStateRequest(String platform) {
        this.platform = platform;
    }
}
