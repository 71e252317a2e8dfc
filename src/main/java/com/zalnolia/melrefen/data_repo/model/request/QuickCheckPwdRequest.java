/*
 * Account and PIN pair for a password check; only the two-argument constructor is usable outside
 * the class.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class QuickCheckPwdRequest {

    public String account;
    public String pin;

    private QuickCheckPwdRequest() {
    }

    public QuickCheckPwdRequest(String account, String pin) {
        this.account = account;
        this.pin = pin;
    }


}
