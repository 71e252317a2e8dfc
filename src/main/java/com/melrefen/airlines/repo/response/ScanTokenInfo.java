/*
 * Holds the single token string of a scan response.
 */
package com.melrefen.airlines.repo.response;

public class ScanTokenInfo {
    public String token; // 动态授权码
}
