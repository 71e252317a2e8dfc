/*
 * Carries one mobile number, settable directly or through the constructor.
 */
package com.melrefen.airlines.repo.request;

public class VerifyPhoneRequest {

  public String mobile;

  public VerifyPhoneRequest() {
  }

  public VerifyPhoneRequest(String mobile) {
    this.mobile = mobile;
  }

}
