/*
 * Holds one set of route tax values as strings: orgCode and dstCode, airLine, moneryType, fuelTax,
 * airportTax, tpm, rule, and a startDate and endDate.
 */
package com.zalnolia.melrefen.data_repo.model.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class QueryTaxInfo extends ApiResponseDataTMS {
    public String orgCode;
    public String dstCode;
    public String fuelTax;
    public String airLine;
    public String moneryType;
    public String airportTax;
    public String tpm;
    public String rule;
    public String startDate;
    public String endDate;
}
