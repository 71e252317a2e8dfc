/*
 * Copies origin, destination, departure date, flight number and ticket number from an
 * IncomingTripModel.FlightTrip into a status request.
 */
package com.zalnolia.melrefen.data_repo.model.request;

import com.zalnolia.melrefen.business.flight.model.IncomingTripModel;

public class IncomingTripStatusRequest {
    public String orgCode;
    public String dstCode;
    public String depDate;
    public String flightNo;
    public String ticketNo;

    public IncomingTripStatusRequest(IncomingTripModel.FlightTrip trip) {
        orgCode = trip.departureAirport;
        dstCode = trip.arrivalAirport;
        depDate = trip.orgDate;
        flightNo = trip.flightNo;
        ticketNo = trip.ticketNo;
    }

    /**
     * Looks the trip up by index in flightTripList and copies the same five fields; a null model,
     * list or trip throws NullPointerException.
     */
    public IncomingTripStatusRequest(IncomingTripModel incomingTripModel, int index) {
        IncomingTripModel.FlightTrip trip = incomingTripModel.flightTripList.get(index);
        orgCode = trip.departureAirport;
        dstCode = trip.arrivalAirport;
        depDate = trip.orgDate;
        flightNo = trip.flightNo;
        ticketNo = trip.ticketNo;
    }
}
