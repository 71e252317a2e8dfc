/*
 * Carries one text field, tipMsg, read from a response.
 */
package com.melrefen.airlines.api.model.auth;

public class GetCaptchaInfo {
    public String tipMsg;
}
