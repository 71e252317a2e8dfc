/*
 * Request for logging in with an account and a verification code. It also carries a save flag plus
 * the toBind and openid values. All five fields are set in one constructor call.
 */
package com.melrefen.airlines.api.model.auth;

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
