/*
 * Carries one int flag, isAlwaysQueryBeneficiary, which defaults to 0.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class JifenQueryPassengerRequest {

    public int isAlwaysQueryBeneficiary;

}
