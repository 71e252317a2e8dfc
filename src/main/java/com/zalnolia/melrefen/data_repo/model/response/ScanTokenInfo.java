/*
 * Holds a single token string.
 */
package com.zalnolia.melrefen.data_repo.model.response;

public class ScanTokenInfo {
    public String token;
}
