/*
 * Request carrying just the account for a quick verification code.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class QuickVerifyCodeRequest {

    public String account;


    public QuickVerifyCodeRequest(String account) {
        this.account = account;
    }


}
