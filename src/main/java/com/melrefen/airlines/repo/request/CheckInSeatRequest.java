/*
 * Holds the same five segment fields as CheckInBoardRequest, all as Strings.
 */
package com.melrefen.airlines.repo.request;

public class CheckInSeatRequest {

    public String orgCode;
    public String dstCode;
    public String depDate;
    public String flightNo;
    public String ticketNo;
}
