/*
 * Holds four beneficiary string fields, filled either directly after the no-argument constructor
 * or all at once through the four-argument one.
 */
package com.melrefen.airlines.repo.request;

public class PreCheckBeneficiaryRequest {

    public String id;
    public String pass;
    public String other;
    public String fullName;

    public PreCheckBeneficiaryRequest() {
    }

    public PreCheckBeneficiaryRequest(String id, String pass, String other, String fullName) {
        this.id = id;
        this.pass = pass;
        this.other = other;
        this.fullName = fullName;
    }
}
