/*
 * Request body pairing a cid with a new password; the no-arg constructor leaves both null to be
 * set afterwards.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class ChangePasswordRequest {

    public ChangePasswordRequest() {}

    public ChangePasswordRequest(String cid, String newPass) {
        this.cid = cid;
        this.newPass = newPass;
    }

    public String cid;
    public String newPass;
}
