/*
 * Request body naming one flight segment: route codes, departure date, flight number and ticket.
 */
package com.melrefen.airlines.repo.request;

public class CheckInBoardRequest {


    public String orgCode;
    public String dstCode;
    public String depDate;
    public String flightNo;
    public String ticketNo;
}
