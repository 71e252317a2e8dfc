/*
 * Adds the SMS code to a captcha request; type, account and codeToken are passed up to the
 * GetCaptchaRequest constructor.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class VerifyCaptchaRequest extends GetCaptchaRequest {

    public String smscode;

    public VerifyCaptchaRequest() {
    }

    public VerifyCaptchaRequest(String type, String account, String smscode, String codeToken) {
        super(type, account, codeToken);
        this.smscode = smscode;
    }
}
