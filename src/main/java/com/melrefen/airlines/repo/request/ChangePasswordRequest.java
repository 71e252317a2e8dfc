/*
 * Carries a cid and a new password; the no-arg constructor leaves both null so the fields can be
 * filled one by one.
 */
package com.melrefen.airlines.repo.request;

public class ChangePasswordRequest {

    public String cid;

    public String newPass;

    public ChangePasswordRequest() {
    }

    public ChangePasswordRequest(String cid, String  newPass) {
        this.cid = cid;
        this.newPass = newPass;
    }
}
