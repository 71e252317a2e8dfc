/*
 * Email captcha check. The constructor relies on the parent's no-arg constructor and sets only the
 * inherited type, leaving the other inherited fields as the parent leaves them.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class VerifyEmailCaptchaRequest extends GetCaptchaRequest {

    public String mailcode;
    public String mail;

    public VerifyEmailCaptchaRequest(String type, String mailcode, String mail) {
        this.mailcode = mailcode;
        this.mail = mail;
        this.type = type;
    }
}
