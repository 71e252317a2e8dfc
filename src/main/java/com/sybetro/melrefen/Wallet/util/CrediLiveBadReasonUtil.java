/*
 * Declares only an empty nested static class BAD_REASON, with no fields or methods.
 */
package com.sybetro.melrefen.Wallet.util;

public class CrediLiveBadReasonUtil {
    public static class BAD_REASON {
    }
}
