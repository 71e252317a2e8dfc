/*
 * Carries one email address, settable directly or through the constructor.
 */
package com.melrefen.airlines.repo.request;

public class VerifyEmailRequest {

    public String email;

    public VerifyEmailRequest() {
    }

    public VerifyEmailRequest(String email) {
        this.email = email;
    }
}
