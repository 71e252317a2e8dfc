/*
 * Appends the current time in milliseconds to a request id; a null id yields the timestamp alone.
 */
package com.zalnolia.melrefen.wxapi;

public class Config {
    public static String appendTimestamp(String reqId) {
        if (reqId == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return reqId + System.currentTimeMillis();
        }
    }
}
