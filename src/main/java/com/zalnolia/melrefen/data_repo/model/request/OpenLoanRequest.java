/*
 * Holds one public boolean, loanYN, which is false by default.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class OpenLoanRequest {

    public boolean loanYN;
}
