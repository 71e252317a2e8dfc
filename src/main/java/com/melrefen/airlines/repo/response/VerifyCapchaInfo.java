/*
 * Holds a verified flag and a codeToken string, the flag being false unless set.
 */
package com.melrefen.airlines.repo.response;

public class VerifyCapchaInfo {

    public boolean verified;
    public String  codeToken;
}
