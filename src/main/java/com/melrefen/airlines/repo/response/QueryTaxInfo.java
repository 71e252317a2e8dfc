/*
 * Tax query response for a route: airline, origin and destination codes, a date range, a rule,
 * fuel tax, airport tax, tpm and moneryType, all kept as strings.
 */
package com.melrefen.airlines.repo.response;

import com.zalnolia.hnairlib.data_repo.server_api.ApiResponseDataTMS;

public class QueryTaxInfo extends ApiResponseDataTMS {
    public String airLine;
    public String dstCode;
    public String endDate;
    public String orgCode;
    public String startDate;
    public String rule;
    public String fuelTax;
    public String airportTax;
    public String tpm;
    public String moneryType;
}
