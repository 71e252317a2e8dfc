/*
 * Plain holder for one boarding record: flight date, flight number and seat number.
 */
package com.melrefen.airlines.repo.response;

public class BordInfo {
    public String flightDate;
    public String flightNo;
    public String seatNo;
}
