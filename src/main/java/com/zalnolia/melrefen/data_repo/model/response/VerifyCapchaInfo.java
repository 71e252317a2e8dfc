/*
 * Holds a codeToken string and a verified flag that reads false when unset.
 */
package com.zalnolia.melrefen.data_repo.model.response;

public class VerifyCapchaInfo {
    public String codeToken;
    public boolean verified;
}
