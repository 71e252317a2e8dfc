/*
 * Single-field holder whose only value, obj, is one opaque string.
 */
package com.melrefen.airlines.repo.response;

public class BoardingPassResponse {
    //加密的登机牌字符串，展示二维码时解密展示。
    public String obj;
}
