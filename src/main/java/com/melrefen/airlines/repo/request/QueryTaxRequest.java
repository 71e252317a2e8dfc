/*
 * Tax query for one route, date, aircraft type, passenger type and carrier. The private
 * no-argument constructor leaves the six-argument one as the only public way to build it, so every
 * field is given at once.
 */
package com.melrefen.airlines.repo.request;

public class QueryTaxRequest {

    /*出发地*/
    public String orgCode;

    /*目的地 */
    public String dstCode;

    /*日期*/
    public String date;

    /*机型*/
    public String planModel;

    /*乘机人类型 ADULT成人, CHILD儿童，INFANT婴儿*/
    public String passengerType;

    /*承运人*/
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
