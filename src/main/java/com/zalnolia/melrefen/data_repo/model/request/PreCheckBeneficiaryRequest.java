/*
 * Holds four public strings that the four-argument constructor sets together.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class PreCheckBeneficiaryRequest {

    public String id;
    public String pass;
    public String other;
    public String fullName;

    /**
     * Protected, so only subclasses and same-package code can create an empty instance.
     */
    protected PreCheckBeneficiaryRequest() {
    }

    public PreCheckBeneficiaryRequest(String id, String pass, String other, String fullName) {
        this.id = id;
        this.pass = pass;
        this.other = other;
        this.fullName = fullName;
    }
}
