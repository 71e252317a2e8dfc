/*
 * Body holding a single refresh flag, which is false unless set.
 */
package com.melrefen.airlines.repo.request;

public class TBPayRequest {
    @SuppressWarnings("unused")
    public boolean refresh;
}
