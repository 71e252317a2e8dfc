/*
 * Request body for creating an upgrade order. It carries the flight, ticket and passenger
 * identity, the old and new cabin and seat, the price and a mobile number, all as strings.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class CreateUpgradeOrderRequest {
    public String tourIndex; // 付费乘机人电子客票行程索引
    public String pnr;
    public String orgCode;
    public String dstCode;
    public String flightDate;
    public String flightNo;
    public String ticketNo;
    public String psrName;
    public String psrLevel;
    public String idType;
    public String idNo;
    public String newCabin;
    public String oldCabin;
    public String oldSeatNo;
    public String newSeatNo;
    public String upPrice;
    public String mobileNo;
}
