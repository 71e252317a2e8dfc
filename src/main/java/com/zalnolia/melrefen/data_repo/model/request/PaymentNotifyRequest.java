/*
 * Carries an int cacheType and a success flag, which default to 0 and false.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class PaymentNotifyRequest {

    public int cacheType;
    public boolean success;

}
