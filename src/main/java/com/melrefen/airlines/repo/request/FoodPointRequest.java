/*
 * Identifies a flight by ticket, route, flight number and date; every field starts null.
 */
package com.melrefen.airlines.repo.request;

/**
 * 领取餐酒积分的请求
 */
public class FoodPointRequest {
    public String ticketNo;

    public String orgCode;

    public String dstCode;

    public String flightNo;

    public String flightDate;
}
