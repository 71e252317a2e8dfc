/*
 * SMS code check request that passes type, mobile and area code to GetCaptchaRequest and keeps the
 * code itself.
 */
package com.melrefen.airlines.repo.request;

public class VerifyCaptchaRequest extends GetCaptchaRequest {

  //sms验证码
  public String smscode;

  public VerifyCaptchaRequest() {
    super();
  }

  public VerifyCaptchaRequest(String type, String mobile, String smscode, String areaCodeStr) {
    super(type, mobile, areaCodeStr);
    this.smscode = smscode;
  }



}
