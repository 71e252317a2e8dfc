/*
 * Request body pairing a login phone number with a pin. The private no-argument constructor leaves
 * outside callers only the two-argument form.
 */
package com.melrefen.airlines.repo.request;

public class QuickCheckPwdRequest {

    public String account;

    public String pin;

    private QuickCheckPwdRequest() {

    }

    /**
     * @param account     登陆手机号
     * @param pin 密码
     */
    public QuickCheckPwdRequest(String account, String pin) {
        this.account = account;
        this.pin = pin;
    }
}
