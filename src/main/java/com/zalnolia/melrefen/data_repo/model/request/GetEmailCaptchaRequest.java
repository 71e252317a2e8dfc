/*
 * Holds a type string and a mail address for an email captcha request.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class GetEmailCaptchaRequest {
    public String type;
    public String mail;

    public GetEmailCaptchaRequest(String type, String mail) {
        this.type = type;
        this.mail = mail;
    }
}
