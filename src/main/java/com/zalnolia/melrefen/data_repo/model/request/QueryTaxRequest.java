/*
 * Request for a single route's tax, built in one step by the six-argument constructor. Origin and
 * destination codes come first, then date, plane model, passenger type and carrier.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class QueryTaxRequest {

    public String orgCode;
    public String dstCode;
    public String date;
    public String planModel;
    public String passengerType;
    public String carrier;

    private QueryTaxRequest() {
    }

    public QueryTaxRequest(String orgCode, String dstCode, String date, String planModel, String passengerType, String carrier) {
        this.orgCode = orgCode;
        this.dstCode = dstCode;
        this.date = date;
        this.planModel = planModel;
        this.passengerType = passengerType;
        this.carrier = carrier;
    }
}
