/*
 * Request body with an ID number, mobile number, entry value and segment index.
 */
package com.melrefen.airlines.repo.request;

public class QueryUpgradeCabinTripRequest {
    public String idNo;
    public String mobileNo;
    public String entry;
    public String segIndex;
}
