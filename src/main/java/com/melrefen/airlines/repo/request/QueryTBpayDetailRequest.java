/*
 * Body for a detail query by orderNo, with isFree sent as "Y" or "N".
 */
package com.melrefen.airlines.repo.request;

public class QueryTBpayDetailRequest {
    public String orderNo;
    public String isFree = "N";

    protected QueryTBpayDetailRequest() {
    }

    /**
     * True gives "Y" and false gives "N", which is also the field default.
     */
    public QueryTBpayDetailRequest(String orderNo, boolean isNeedAll) {
        this.orderNo = orderNo;
        if (isNeedAll) {
            isFree = "Y";
        } else {
            isFree = "N";
        }
    }
}
