/*
 * Request carrying only the account string, set once at construction.
 */
package com.melrefen.airlines.api.model.auth;

public class QuickVerifyCodeRequest {

    public String account;

    public QuickVerifyCodeRequest(String account) {
        this.account = account;
    }
}
