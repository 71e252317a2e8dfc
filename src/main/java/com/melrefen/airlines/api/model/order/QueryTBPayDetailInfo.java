/*
 * Pay-detail response: everything in BookTicketInfo, plus payment time and payment status as
 * strings.
 */
package com.melrefen.airlines.api.model.order;

public class QueryTBPayDetailInfo extends BookTicketInfo{

    public String payTime;
    public String payStatus;
}
