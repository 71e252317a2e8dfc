/*
 * Abstract holder for a static init() entry point; it cannot be instantiated directly.
 */
package com.melrefen.airlines.receiver;

public abstract class PushReceiverUtils {
    public static void init() {
    }
}
