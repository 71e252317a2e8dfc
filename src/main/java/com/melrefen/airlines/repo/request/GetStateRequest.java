/*
 * Request body carrying only a platform string, supplied through its single constructor.
 */
package com.melrefen.airlines.repo.request;

public class GetStateRequest {
    public String platform;

    public GetStateRequest(String platform){
        this.platform = platform;
    }
}
