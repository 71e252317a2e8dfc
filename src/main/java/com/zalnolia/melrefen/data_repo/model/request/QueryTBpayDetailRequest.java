/*
 * Request for an order's payment detail, where the free flag is sent as the text "Y" or "N" rather
 * than a boolean.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class QueryTBpayDetailRequest {

    public String orderNo;
    public String isFree = "N";

    protected QueryTBpayDetailRequest() {
    }

    /**
     * true becomes "Y" and false becomes "N"; the protected constructor keeps the "N" default.
     */
    public QueryTBpayDetailRequest(String orderNo, boolean isFree) {
        this.orderNo = orderNo;
        if (isFree) {
            this.isFree = "Y";
        } else {
            this.isFree = "N";
        }
    }
}
