package com.zalnolia.melrefen.business.user_center.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the lite-user creation and risk-token login requests: the account or mobile that is
 * logging in, the risk token a refused login handed out, and the third-party login token.
 */
public class LoginParams {

    @SerializedName("account")
    private String account;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("riskToken")
    private String riskToken;
    @SerializedName("authLoginToken")
    private String authLoginToken;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getRiskToken() {
        return riskToken;
    }

    public void setRiskToken(String riskToken) {
        this.riskToken = riskToken;
    }

    public String getAuthLoginToken() {
        return authLoginToken;
    }

    public void setAuthLoginToken(String authLoginToken) {
        this.authLoginToken = authLoginToken;
    }
}
