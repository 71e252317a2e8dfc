/*
 * Holds a flight number and departure date, both starting as empty strings.
 */
package com.zalnolia.melrefen.data_repo.model.request;

public class FlightStatusStopRequest {
    public String flightNo = "";
    public String deptDate = "";
}
