/*
 * Holds a single verify flag, which is false unless set.
 */
package com.melrefen.airlines.repo.response;

public class VerifyCapchaInfoConfig {
    public boolean verify;
}
