/*
 * Login by number and PIN with a toSave flag; only the three-argument constructor can be called
 * from outside.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class UserLoginRequest {

    public String number;
    public String pin;
    public boolean toSave;

    private UserLoginRequest() {
    }

    public UserLoginRequest(String number, String pin, boolean toSave) {
        this.number = number;
        this.pin = pin;
        this.toSave = toSave;
    }
}
