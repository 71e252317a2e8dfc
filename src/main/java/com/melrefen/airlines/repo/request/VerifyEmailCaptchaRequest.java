/*
 * Email code check; type is assigned to the inherited field after the parent's no-argument
 * constructor runs.
 */
package com.melrefen.airlines.repo.request;

public class VerifyEmailCaptchaRequest extends GetCaptchaRequest{

  //邮箱验证码
  public String mailcode;

  public String mail;

  public VerifyEmailCaptchaRequest(String type, String mailcode, String mail) {
    this.mailcode = mailcode;
    this.mail = mail;
    this.type = type;
  }

}
