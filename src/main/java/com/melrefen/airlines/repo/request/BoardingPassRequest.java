/*
 * Request body for a boarding pass: carrier codes, route, flight date and number, passenger name,
 * ticket number and tourIndex, all as Strings.
 */
package com.melrefen.airlines.repo.request;

public class BoardingPassRequest {
    public String airlineCode;
    public String carrAirlineCode;

    public String orgCode;
    public String dstCode;
    public String flightDate;
    public String flightNo;

    public String passengerName;
    public String ticketNo;
    public String tourIndex;
}
