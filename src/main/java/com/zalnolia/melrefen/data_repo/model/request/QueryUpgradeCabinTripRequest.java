/*
 * Request body for a cabin-upgrade trip lookup by mobile number, entry and ID number.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class QueryUpgradeCabinTripRequest {
    public String mobileNo;//	手机号码
    public String entry;
    public String idNo;
}
