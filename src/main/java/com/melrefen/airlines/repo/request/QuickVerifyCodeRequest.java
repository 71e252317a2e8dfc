/*
 * Request body holding only the login phone number, set through its constructor.
 */
package com.melrefen.airlines.repo.request;

public class QuickVerifyCodeRequest {

    public String account;


    /**
     * @param account 登陆手机号
     */
    public QuickVerifyCodeRequest(String account) {
        this.account = account;
    }

}
