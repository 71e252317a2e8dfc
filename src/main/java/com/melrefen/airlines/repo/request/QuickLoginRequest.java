package com.melrefen.airlines.repo.request;

public class QuickLoginRequest {

    public String account;

    public String verifyCode;

    /**
     * toSave is a boolean, while toBind stays a String.
     */
    public boolean toSave;

    public String toBind;

    public String openid;

    /**
     * @param account        登陆手机号
     * @param verifyCode     验证码
     * @param toSave         是否保存
     * @param toBind         微信字段
     * @param openid         微信字段
     */
    public QuickLoginRequest(String account, String verifyCode, boolean toSave, String toBind, String openid) {
        // All five values are stored as given, with no null or format checks.
        this.account = account;
        this.verifyCode = verifyCode;
        this.toSave = toSave;
        this.toBind = toBind;
        this.openid = openid;
    }
}
