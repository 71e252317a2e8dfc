/*
 * Carries a single int flag that is 0 until it is assigned.
 */
package com.melrefen.airlines.repo.request;

public class JifenQueryPassengerRequest {

    /**
     * 是否总是查询受益人
     */
    public int isAlwaysQueryBeneficiary;
}
