/*
 * Password-login request body. When Gson writes it as JSON, number and toSave are written as plain
 * values, while pin alone goes through EncryptSerializer because of its JsonAdapter annotation.
 */
package com.melrefen.airlines.repo.request;

import com.google.gson.annotations.JsonAdapter;
import com.zalnolia.hnairlib.secure.EncryptSerializer;

public class UserLoginRequest {

    public String number;

    @JsonAdapter(EncryptSerializer.class)
    public String pin;

    public boolean toSave;

    /**
     * @param number 登陆手机号
     * @param pin    密码
     * @param toSave 是否保存
     */
    public UserLoginRequest(String number, String pin, boolean toSave) {
        this.number = number;
        this.pin = pin;
        this.toSave = toSave;
    }

    private UserLoginRequest() {

    }

}
