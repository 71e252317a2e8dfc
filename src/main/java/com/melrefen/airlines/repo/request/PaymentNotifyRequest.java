/*
 * Body with a success flag and an integer cacheType, both public and defaulting to false and 0.
 */
package com.melrefen.airlines.repo.request;

public class PaymentNotifyRequest {
    @SuppressWarnings("unused")
    public boolean success;
    @SuppressWarnings("unused")
    public int cacheType;
}
