/*
 * Single-flag request; loanYN is false unless set.
 */
package com.melrefen.airlines.repo.request;

public class OpenLoanRequest {
    public boolean loanYN;

}
