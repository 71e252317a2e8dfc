/*
 * Request body carrying a verification-code token and a login phone number. The public no-argument
 * constructor leaves both fields null, for callers that set the public fields afterwards.
 */
package com.melrefen.airlines.repo.request;

public class QuickVerifyCodeByAuthRequest {

    /**
     *验证码token
     */
    public String verifyCodeToken;

    /**
     *登陆手机号
     */
    public String account;

    /**
     * @param verifyCodeToken   验证码token
     * @param account        登陆手机号
     */
    public QuickVerifyCodeByAuthRequest(String verifyCodeToken, String account) {
        this.verifyCodeToken = verifyCodeToken;
        this.account = account;
    }

    public QuickVerifyCodeByAuthRequest(){

    }
}
