package com.zalnolia.melrefen.data_repo.model.request;

/**
 * Body of the WeChat code login (UserThirdLoginHttpRepo): the authorization code the platform
 * returned, and the device it was signed in on.
 */
public class ThirdLoginRequest {

    public String code;
    public String deviceId;
    public String deviceToken;

    public ThirdLoginRequest(String code, String deviceId, String deviceToken) {
        this.code = code;
        this.deviceId = deviceId;
        this.deviceToken = deviceToken;
    }
}
