/*
 * Request for an order's pay details: order number, channel, and isFree as the string "Y" or "N".
 */
package com.melrefen.airlines.api.model.order;

public class QueryTBpayDetailRequest {
    public String orderNo;
    public String orderChannel;
    public String isFree = "N";

    public QueryTBpayDetailRequest() {
    }

    public QueryTBpayDetailRequest(String orderNo,String orderChannel, boolean free) {
        this.orderNo = orderNo;
        this.orderChannel = orderChannel;
        // Maps the boolean to the string flag. For example, free=true gives "Y" and free=false
        // gives "N". The no-arg constructor keeps "N" from the field initializer.
        if (free){
            this.isFree = "Y";
        }else {
            this.isFree = "N";
        }
    }
}
