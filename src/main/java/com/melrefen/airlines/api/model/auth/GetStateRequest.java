/*
 * Request body carrying only the platform name, set at construction.
 */
package com.melrefen.airlines.api.model.auth;

public class GetStateRequest {
    public String platform;

    public GetStateRequest(String platform) {
        this.platform = platform;
    }
}
