/*
 * Request holding one mobile number to verify.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class VerifyPhoneRequest {

    public String mobile;

    public VerifyPhoneRequest() {
    }

    public VerifyPhoneRequest(String mobile) {
        this.mobile = mobile;
    }


}
