/*
 * Pairs an account with a verify-code token; the public no-arg constructor lets both fields be
 * filled in later.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class QuickVerifyCodeByAuthRequest {

    public String verifyCodeToken;
    public String account;

    public QuickVerifyCodeByAuthRequest() {
    }


    public QuickVerifyCodeByAuthRequest(String verifyCodeToken, String account) {
        this.verifyCodeToken = verifyCodeToken;
        this.account = account;
    }



}
