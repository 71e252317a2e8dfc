/*
 * Login request by account and verification code. toSave is a boolean while toBind is passed as a
 * string, and openid is carried as given.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class QuickLoginRequest {

    public String account;
    public String verifyCode;
    public boolean toSave;
    public String toBind;
    public String openid;

    public QuickLoginRequest(String account, String verifyCode, boolean toSave, String toBind, String openid) {
        this.account = account;
        this.verifyCode = verifyCode;
        this.toSave = toSave;
        this.toBind = toBind;
        this.openid = openid;
    }
}
