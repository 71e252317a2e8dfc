/*
 * Change notice returned with a price check: a show flag, a message, and a changeType string whose
 * values are named by the three constants.
 */
package com.melrefen.airlines.repo.response;

public class VerifyChangeInfo {

    public final static String BOTH_CHANGE_TYPE = "both";
    public final static String PRICE_CHANGE_TYPE = "price";
    public final static String CABIN_CHANGE_TYPE = "cabin";

    public boolean showChange;
    public String changeType; // both... cabin... price...
    public String message;
}
