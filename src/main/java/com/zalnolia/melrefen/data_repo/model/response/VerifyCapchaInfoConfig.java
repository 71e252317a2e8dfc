/*
 * Holds one verify flag, false when unset.
 */
package com.zalnolia.melrefen.data_repo.model.response;

public class VerifyCapchaInfoConfig {
    public boolean verify;
}
