package com.zalnolia.melrefen.business.user_center.login.request;

import com.google.gson.annotations.SerializedName;

/** Binds a WeChat login (its open id, access token and union id) to the member account. */
public class ThirdBindAccountRequest {

    @SerializedName("openId")
    private String openId;
    @SerializedName("accessToken")
    private String accessToken;
    @SerializedName("unionId")
    private String unionId;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
