/*
 * Request holding one email address to verify.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class VerifyEmailRequest {
    public String email;
    public VerifyEmailRequest(){
    };
    public VerifyEmailRequest(String email) {
        this.email = email;
    }



}
