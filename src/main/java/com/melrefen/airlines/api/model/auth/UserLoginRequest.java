/*
 * Password login request holding the number, the pin and a save flag. When Gson serializes it, the
 * pin goes through EncryptSerializer instead of being written as plain text.
 */
package com.melrefen.airlines.api.model.auth;

import com.google.gson.annotations.JsonAdapter;
import com.zalnolia.hnairlib.secure.EncryptSerializer;

public class UserLoginRequest {

    public String number;

    // 序列化时加密
    @JsonAdapter(EncryptSerializer.class)
    public String pin;

    public boolean toSave;

    /**
     * Private no-arg constructor, usable by reflection-based deserializers but not by callers.
     */
    private UserLoginRequest() {
    }

    public UserLoginRequest(String number, String pin, boolean toSave) {
        this.number = number;
        this.pin = pin;
        this.toSave = toSave;
    }
}
