/*
 * Request body for one flight segment's status. It is filled field by field after the empty
 * constructor, or copied from an IncomingTripModel.FlightTrip: origin and destination airports,
 * origin date, flight number and ticket number.
 */
package com.melrefen.airlines.repo.request;

import com.melrefen.airlines.ui.trips.model.IncomingTripModel;

public class IncomingTripStatusRequest {

    public String orgCode;
    public String dstCode;
    public String depDate;
    public String flightNo;
    public String ticketNo;


    public IncomingTripStatusRequest() {
    }

    public IncomingTripStatusRequest(IncomingTripModel model, int index) {
        // The index must be a valid position in model.flightTripList, or List.get throws
        // IndexOutOfBoundsException; for example, index 2 on a two-trip list fails. The copy below
        // mirrors the FlightTrip constructor, so a field change belongs in both.
        IncomingTripModel.FlightTrip flightTrip = model.flightTripList.get(index);
        orgCode = flightTrip.originAirport;
        dstCode = flightTrip.destinationAirport;
        depDate = flightTrip.originDate;
        flightNo = flightTrip.flightNo;
        ticketNo = flightTrip.ticketNo;
    }

    public IncomingTripStatusRequest(IncomingTripModel.FlightTrip flightTrip) {
        orgCode = flightTrip.originAirport;
        dstCode = flightTrip.destinationAirport;
        depDate = flightTrip.originDate;
        flightNo = flightTrip.flightNo;
        ticketNo = flightTrip.ticketNo;
    }
}
