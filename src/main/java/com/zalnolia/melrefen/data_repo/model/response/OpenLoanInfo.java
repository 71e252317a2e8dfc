/*
 * Response model with a boolean loan flag and two loan amounts, both kept as strings.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class OpenLoanInfo extends ApiResponseDataTMS {
	public boolean loanYN;
	public String surplusLoan;
	public String sumCurrentLoan;
}
