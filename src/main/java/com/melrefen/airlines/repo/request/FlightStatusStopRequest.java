/*
 * Flight number and departure date for a stop query, both empty strings until set.
 */
package com.melrefen.airlines.repo.request;

/**
 * 经停
 */
public class FlightStatusStopRequest {
    public String flightNo = "";
    public String deptDate = "";
}
