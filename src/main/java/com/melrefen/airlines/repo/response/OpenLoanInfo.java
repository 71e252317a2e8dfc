/*
 * Loan-opening status: a yes/no flag plus the current and remaining loan amounts, both kept as
 * strings.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class OpenLoanInfo extends ApiResponseDataTMS {
    public boolean loanYN;
    public String sumCurrentLoan;
    public String surplusLoan;
}
